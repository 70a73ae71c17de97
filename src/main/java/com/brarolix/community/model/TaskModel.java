/*
 * Serializable model of a task screen: a rule link, an int main status and three lists holding
 * in-progress, past and ordinary tasks, each list typed to its own nested entity class. The three
 * lists start as empty ArrayLists, so their getters return a usable list until a setter is handed
 * null; setters keep the given list itself rather than a copy. In-progress and ordinary entries
 * carry a jump type plus a nested GotodataEntity with what to open, while past entries hold only
 * id, text, status and type. Every nested class implements Serializable, which the list fields
 * need for the whole model to serialize.
 */
package com.brarolix.community.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure; adding,
 * removing or retyping a field here or in a nested class changes it, and bytes written with the
 * older shape then fail to deserialize with InvalidClassException.
 */
public class TaskModel implements Serializable{

    /**
     * rulelink : 任务规则页链接
     * mainstatus : 主状态
     * processlist : 进行中的任务
     * historylist : 历史任务
     * commonlist : 常规任务
     */

    private String rulelink;
    /**
     * Plain int with no initial value, so a model whose status was never supplied reports 0, which
     * cannot be told apart from a real status of 0.
     */
    private int mainstatus;
    /**
     * Starts as an empty ArrayList so a new model's getProcesslist can be iterated without a null
     * check; historylist and commonlist below follow the same rule.
     */
    private List<ProcesslistEntity> processlist = new ArrayList<>();
    private List<HistoryEntity> historylist = new ArrayList<>();
    private List<CommonlistEntity> commonlist = new ArrayList<>();

    /**
     * rulelink, unlike the lists, has no initial value and stays null until this setter runs.
     */
    public void setRulelink(String rulelink) {
        this.rulelink = rulelink;
    }

    public void setMainstatus(int mainstatus) {
        this.mainstatus = mainstatus;
    }

    /**
     * Stores the caller's list object itself, not a copy; passing null replaces the empty default
     * and later getProcesslist calls return null.
     */
    public void setProcesslist(List<ProcesslistEntity> processlist) {
        this.processlist = processlist;
    }

    public void setHistorylist(List<HistoryEntity> historylist) {
        this.historylist = historylist;
    }

    public void setCommonlist(List<CommonlistEntity> commonlist) {
        this.commonlist = commonlist;
    }

    public String getRulelink() {
        return rulelink;
    }

    public int getMainstatus() {
        return mainstatus;
    }

    public List<ProcesslistEntity> getProcesslist() {
        return processlist;
    }

    public List<HistoryEntity> getHistorylist() {
        return historylist;
    }

    public List<CommonlistEntity> getCommonlist() {
        return commonlist;
    }

    /**
     * One in-progress task. It has the same fields as CommonlistEntity plus missiontype, but its
     * gotodata is typed to its own nested GotodataEntity, which CommonlistEntity cannot accept
     * even though the fields match.
     */
    public static class ProcesslistEntity implements Serializable{

        private int missionid;// 任务id
        private String name;//任务名称
        private String desc;//任务描述
        /**
         * status and statusdes are set separately and nothing ties the text to the number, so
         * changing one leaves the other as it was.
         */
        private int status;//任务状态
        private String statusdes;//任务状态描述
        private String tipmsg;//完成任务提示
        /**
         * Stored as given; no code here reads gototype to decide anything, so matching it against
         * gotodata is left to whoever consumes the entity.
         */
        private int gototype;//任务类型（0：非客户端的第三方任务(包括站内 站外)，1：发文字，2：发图片，3：发视频，4：发长文，5、普通任务且可跳转到指定页面，落点通过gotodata中新增一个字段决定）
        private int missiontype;// 0:新手任务 1:主线任务 2:随机任务 3:成就

        private String alertmsg; // 跳转提示语

        /**
         * Nothing creates a default GotodataEntity, so this stays null until setGotodata runs and
         * getGotodata can return null.
         */
        private GotodataEntity gotodata;

        public String getAlertmsg() {
            return alertmsg;
        }

        public void setAlertmsg(String alertmsg) {
            this.alertmsg = alertmsg;
        }

        public void setMissionid(int missionid) {
            this.missionid = missionid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusdes(String statusdes) {
            this.statusdes = statusdes;
        }

        public void setTipmsg(String tipmsg) {
            this.tipmsg = tipmsg;
        }

        public void setGototype(int gototype) {
            this.gototype = gototype;
        }

        /**
         * Keeps the passed object, so two entities given the same GotodataEntity share it and an
         * edit made through one shows in the other.
         */
        public void setGotodata(GotodataEntity gotodata) {
            this.gotodata = gotodata;
        }

        public int getMissionid() {
            return missionid;
        }

        public int getMissiontype() {
            return missiontype;
        }

        public void setMissiontype(int missiontype) {
            this.missiontype = missiontype;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusdes() {
            return statusdes;
        }

        public String getTipmsg() {
            return tipmsg;
        }

        public int getGototype() {
            return gototype;
        }

        public GotodataEntity getGotodata() {
            return gotodata;
        }

        /**
         * Jump details for an in-progress task: three strings and two ints, left null or 0 until
         * their setters run.
         */
        public static class GotodataEntity implements Serializable{

            private String title;
            private String defaultcontent;
            private String placeholder;
            private int categoryid;
            /**
             * An unset datatype reads 0, the same as the one value its comment names, so an entity
             * that never received this field looks like that case.
             */
            private int datatype;// 0:任务主动提交的数据

            public void setDatatype(int datatype) {
                this.datatype = datatype;
            }

            public void setCategoryid(int categoryid) {
                this.categoryid = categoryid;
            }

            public void setPlaceholder(String placeholder) {
                this.placeholder = placeholder;
            }

            public void setDefaultcontent(String defaultcontent) {
                this.defaultcontent = defaultcontent;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getDatatype() {
                return datatype;
            }

            public int getCategoryid() {
                return categoryid;
            }

            public String getPlaceholder() {
                return placeholder;
            }

            public String getDefaultcontent() {
                return defaultcontent;
            }
        }
    }

    /**
     * One past task. It has no gototype, gotodata, tipmsg or alertmsg, so it carries only
     * identity, text, status and missiontype.
     */
    public static class HistoryEntity implements Serializable{

        private int missionid;
        private String name;
        private String desc;
        /**
         * Any int is accepted; the setter does not restrict status to the values in its comment,
         * and an unset status reads 0.
         */
        private int status;//任务状态（0：未开始，1：进行中 2：完成 3：已失败）
        private String statusdes;//状态描述
        private int missiontype;// 0:新手任务 1:主线任务 2:随机任务 3:成就 4:文表任务

        public void setMissionid(int missionid) {
            this.missionid = missionid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getMissiontype() {
            return missiontype;
        }

        public void setMissiontype(int missiontype) {
            this.missiontype = missiontype;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusdes(String statusdes) {
            this.statusdes = statusdes;
        }

        public int getMissionid() {
            return missionid;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusdes() {
            return statusdes;
        }
    }

    /**
     * One ordinary task. Its fields match ProcesslistEntity except that it has no missiontype, and
     * its jump data uses CommonlistEntity.GotodataEntity.
     */
    public static class CommonlistEntity implements Serializable{

        private int missionid;//任务id
        private String name;//任务名称
        private String desc;//任务描述
        /**
         * alertmsg and tipmsg are two independent strings; neither falls back to the other when
         * null.
         */
        private String alertmsg;// 提示信息
        private int status;//任务状态
        private String statusdes;//任务状态描述
        private String tipmsg;//提示信息
        private int gototype;//任务类型（0：非客户端的第三方任务(包括站内 站外)，1：发文字，2：发图片，3：发视频，4：发长文，5、普通任务且可跳转到指定页面，落点通过gotodata中新增一个字段决定）
        /**
         * Typed to this class's own GotodataEntity; moving data over from a ProcesslistEntity
         * needs a field-by-field copy because the two nested types are unrelated.
         */
        private GotodataEntity gotodata;

        public String getAlertmsg() {
            return alertmsg;
        }

        public void setAlertmsg(String alertmsg) {
            this.alertmsg = alertmsg;
        }

        public void setMissionid(int missionid) {
            this.missionid = missionid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusdes(String statusdes) {
            this.statusdes = statusdes;
        }

        public void setTipmsg(String tipmsg) {
            this.tipmsg = tipmsg;
        }

        public void setGototype(int gototype) {
            this.gototype = gototype;
        }

        public void setGotodata(GotodataEntity gotodata) {
            this.gotodata = gotodata;
        }

        public int getMissionid() {
            return missionid;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusdes() {
            return statusdes;
        }

        public String getTipmsg() {
            return tipmsg;
        }

        public int getGototype() {
            return gototype;
        }

        public GotodataEntity getGotodata() {
            return gotodata;
        }

        /**
         * Same five fields as ProcesslistEntity.GotodataEntity, but a separate class, so instances
         * of one cannot be assigned to the other.
         */
        public static class GotodataEntity implements Serializable{

            private String title;
            private String defaultcontent;
            private String placeholder;
            private int categoryid;
            private int datatype;

            public void setDatatype(int datatype) {
                this.datatype = datatype;
            }

            public void setCategoryid(int categoryid) {
                this.categoryid = categoryid;
            }

            public void setPlaceholder(String placeholder) {
                this.placeholder = placeholder;
            }

            public void setDefaultcontent(String defaultcontent) {
                this.defaultcontent = defaultcontent;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTitle() {
                return title;
            }

            public String getDefaultcontent() {
                return defaultcontent;
            }

            public String getPlaceholder() {
                return placeholder;
            }

            public int getCategoryid() {
                return categoryid;
            }

            public int getDatatype() {
                return datatype;
            }
        }
    }
}
