package com.easemob.domain;

/**
 * A group notice for the user: a join request, an invitation, or a change of one of the user's
 * groups, with who it came from, when, and the text to show.
 */
public class InviteMessage {

    public enum InviteMesageStatus {
        /** Someone asked to join the user's group. */
        BEAPPLYED,
        /** The user was removed from a group. */
        BEREMOVED,
        /** A group of the user was dissolved. */
        GROUPDESTROYED,
        /** The user's request to join was accepted. */
        GROUPINVITATION_ACCEPTED,
        /** The user's request to join was declined. */
        GROUPINVITATION_DECLINED,
        /** The user was invited into a group and joined it. */
        GROUPINVITATION_AUTO_AGREE
    }

    private String from;
    private long time;
    private String groupId;
    private String groupName;
    private String groupInviter;
    private String reason;
    private InviteMesageStatus status;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupInviter() {
        return groupInviter;
    }

    public void setGroupInviter(String groupInviter) {
        this.groupInviter = groupInviter;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public InviteMesageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMesageStatus status) {
        this.status = status;
    }
}
