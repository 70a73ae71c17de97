/*
 * Decodes a lock's status reply by reading numbered TLV fields from the inherited tlvBuffer, each
 * getter fetching its own field on every call rather than parsing once. Single-byte fields go
 * through readFirstByte, while multi-byte ones are read with ByteUtil from offset zero.
 */
package cn.jalsavel.lockprotocol;

import java.util.Date;

public class LockCommGetStatusResponse extends Response {
    public static final int ERR_STATUS_670 = 670;

    public static final int ERR_STATUS_441 = 441;

    public static final int ERR_STATUS_430 = 430;

    public static final short COMMAND_ID = 3;

    @Override
    public String getMessageName() {
        return "getStatusResp";
    }

    public int getLockStatus() {
        return readFirstByte(3);
    }

    public int getStatus() {
        return readFirstByte(1);
    }

    public KeyExType getKeyExType() {
        byte b=(byte)readFirstByte(2);
        KeyExType result;
        // Only the codes 0, 1 and 2 map to a KeyExType; any other value throws ZKAcsException.
        if(b==0){
            result=KeyExType.None;
        }else if(b==1){
            result=KeyExType.Clear;
        }else if(b==2){
            result=KeyExType.ECDH ;
        }else {
            throw new ZKAcsException("不能识别的密钥交换类型："+b);
        }

        return result;
    }

    public Date getExpireTime() {
        return getExpireTimeInfo().toDate();
    }

    public LockTimestamp getExpireTimeInfo(){
        return LockTimestamp.of(ByteUtil.readLong(this.tlvBuffer.getField(4).getValue(), 0));
    }

    public long getRemainingSeconds() {
        Date dt=new Date() ;
        // The result is negative once the expiry has passed, and the division truncates toward
        // zero, so 90,500 ms left gives 90.
        return (getExpireTime().getTime() - dt.getTime())/ 1000;
    }

    public int getLockId() {
        return ByteUtil.readInt(this.tlvBuffer.getField(5).getValue(), 0);
    }

    public int getBatteryLevel(){
        return ByteUtil.readInt(this.tlvBuffer.getField(17).getValue(), 0);
    }

    public int getSignalStrength(){
        return ByteUtil.readInt(this.tlvBuffer.getField(18).getValue(), 0);
    }

    public String getFirmwareVersion() {
        PacketField pf= this.tlvBuffer.getField(49);

        // Each of the first three bytes prints as a signed decimal, so bytes 1, 2 and 10 give
        // "1.2.10".
        return pf.getValue()[0]+"."+pf.getValue()[1]+"."+pf.getValue()[2];
    }

    public int getProtocolVersion(){
        return readFirstByte(50);
    }

    private int readFirstByte(int index) {
        // Java bytes are signed, so a stored 0xFF comes back as -1, not 255.
        return this.tlvBuffer.getField(index).getValue()[0];
    }

    public enum KeyExType{
        None,
        Clear,
        ECDH,
    }
}
