package com.valtetia.im.protobuf;

public final class IMGroup {
  public interface IMGroupChangeMemberRspOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  
    /**
     * <pre>
     *用户id
     * </pre>
     *
     */
    boolean hasUserId();
    /**
     * <pre>
     *用户id
     * </pre>
     *
     */
    int getUserId();
  
    /**
     * <pre>
     *变更类型--add -del
     * </pre>
     *
     */
    boolean hasChangeType();
    /**
     * <pre>
     *变更类型--add -del
     * </pre>
     *
     */
    IMBaseDefine.GroupModifyType getChangeType();
  
    /**
     * <pre>
     *提交结果
     * </pre>
     *
     */
    boolean hasResultCode();
    /**
     * <pre>
     *提交结果
     * </pre>
     *
     */
    int getResultCode();
  
    /**
     * <pre>
     群组id
     * </pre>
     *
     */
    boolean hasGroupId();
    /**
     * <pre>
     群组id
     * </pre>
     *
     */
    int getGroupId();
  
    /**
     * <pre>
     *本次变更后的用户id
     * </pre>
     *
     */
    java.util.List<Integer> getCurUserIdListList();
    /**
     * <pre>
     *本次变更后的用户id
     * </pre>
     *
     */
    int getCurUserIdListCount();
    /**
     * <pre>
     *本次变更后的用户id
     * </pre>
     *
     */
    int getCurUserIdList(int index);
  
    /**
     * <pre>
     * 本次变更的用户id
     * </pre>
     *
     */
    java.util.List<Integer> getChgUserIdListList();
    /**
     * <pre>
     * 本次变更的用户id
     * </pre>
     *
     */
    int getChgUserIdListCount();
    /**
     * <pre>
     * 本次变更的用户id
     * </pre>
     *
     */
    int getChgUserIdList(int index);
  
    /**
     * <pre>
     附件数据
     * </pre>
     *
     */
    boolean hasAttachData();
    /**
     * <pre>
     附件数据
     * </pre>
     *
     */
    com.google.protobuf.ByteString getAttachData();
  }
  /**
   * <pre>
   * 群变更成员通知
   * </pre>
   *
   * Protobuf type {@code IMGroupChangeMemberRsp}
   */
  public  static final class IMGroupChangeMemberRsp extends
      com.google.protobuf.GeneratedMessageLite<
          IMGroupChangeMemberRsp, IMGroupChangeMemberRsp.Builder> implements
      IMGroupChangeMemberRspOrBuilder {
    private IMGroupChangeMemberRsp() {
      // 1 is the enum number used when changeType is unset, so clearChangeType also resets to 1
      // and getChangeType falls back to GROUP_MODIFY_TYPE_ADD.
      changeType_ = 1;
      curUserIdList_ = emptyIntList();
      chgUserIdList_ = emptyIntList();
      attachData_ = com.google.protobuf.ByteString.EMPTY;
    }
    /**
     * Presence bits: 0x01 userId, 0x02 changeType, 0x04 resultCode, 0x08 groupId, 0x10 attachData.
     * The repeated lists have no bit; an empty list counts as absent.
     */
    private int bitField0_;
    public static final int USER_ID_FIELD_NUMBER = 1;
    private int userId_;
    /**
     * <pre>
     *用户id
     * </pre>
     *
     */
    @Override
    public boolean hasUserId() {
      // has* checks only the presence bit, so a field explicitly set to 0 still counts as present
      // and is serialized.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <pre>
     *用户id
     * </pre>
     *
     */
    @Override
    public int getUserId() {
      return userId_;
    }
    /**
     * <pre>
     *用户id
     * </pre>
     *
     */
    private void setUserId(int value) {
      bitField0_ |= 0x00000001;
      userId_ = value;
    }
    /**
     * <pre>
     *用户id
     * </pre>
     *
     */
    private void clearUserId() {
      // Clearing removes the presence bit and resets the value to the default, so an unset field
      // reads back as 0.
      bitField0_ = (bitField0_ & ~0x00000001);
      userId_ = 0;
    }
  
    public static final int CHANGE_TYPE_FIELD_NUMBER = 2;
    private int changeType_;
    /**
     * <pre>
     *变更类型--add -del
     * </pre>
     *
     */
    @Override
    public boolean hasChangeType() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <pre>
     *变更类型--add -del
     * </pre>
     *
     */
    @Override
    public IMBaseDefine.GroupModifyType getChangeType() {
      // An unknown enum number that came off the wire maps to null in forNumber and is read as
      // GROUP_MODIFY_TYPE_ADD, while changeType_ keeps the raw number for writeTo.
      IMBaseDefine.GroupModifyType result = IMBaseDefine.GroupModifyType.forNumber(changeType_);
      return result == null ? IMBaseDefine.GroupModifyType.GROUP_MODIFY_TYPE_ADD : result;
    }
    /**
     * <pre>
     *变更类型--add -del
     * </pre>
     *
     */
    private void setChangeType(IMBaseDefine.GroupModifyType value) {
      // Null is rejected; to unset the field, use clearChangeType.
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      changeType_ = value.getNumber();
    }
    /**
     * <pre>
     *变更类型--add -del
     * </pre>
     *
     */
    private void clearChangeType() {
      bitField0_ = (bitField0_ & ~0x00000002);
      changeType_ = 1;
    }
  
    public static final int RESULT_CODE_FIELD_NUMBER = 3;
    private int resultCode_;
    /**
     * <pre>
     *提交结果
     * </pre>
     *
     */
    @Override
    public boolean hasResultCode() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <pre>
     *提交结果
     * </pre>
     *
     */
    @Override
    public int getResultCode() {
      return resultCode_;
    }
    /**
     * <pre>
     *提交结果
     * </pre>
     *
     */
    private void setResultCode(int value) {
      bitField0_ |= 0x00000004;
      resultCode_ = value;
    }
    /**
     * <pre>
     *提交结果
     * </pre>
     *
     */
    private void clearResultCode() {
      bitField0_ = (bitField0_ & ~0x00000004);
      resultCode_ = 0;
    }
  
    public static final int GROUP_ID_FIELD_NUMBER = 4;
    private int groupId_;
    /**
     * <pre>
     群组id
     * </pre>
     *
     */
    @Override
    public boolean hasGroupId() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <pre>
     群组id
     * </pre>
     *
     */
    @Override
    public int getGroupId() {
      return groupId_;
    }
    /**
     * <pre>
     群组id
     * </pre>
     *
     */
    private void setGroupId(int value) {
      bitField0_ |= 0x00000008;
      groupId_ = value;
    }
    /**
     * <pre>
     群组id
     * </pre>
     *
     */
    private void clearGroupId() {
      bitField0_ = (bitField0_ & ~0x00000008);
      groupId_ = 0;
    }
  
    public static final int CUR_USER_ID_LIST_FIELD_NUMBER = 5;
    private com.google.protobuf.Internal.IntList curUserIdList_;
    /**
     * <pre>
     *本次变更后的用户id
     * </pre>
     *
     */
    @Override
    public java.util.List<Integer>
        getCurUserIdListList() {
      return curUserIdList_;
    }
    /**
     * <pre>
     *本次变更后的用户id
     * </pre>
     *
     */
    @Override
    public int getCurUserIdListCount() {
      return curUserIdList_.size();
    }
    /**
     * <pre>
     *本次变更后的用户id
     * </pre>
     *
     */
    @Override
    public int getCurUserIdList(int index) {
      return curUserIdList_.getInt(index);
    }
    /**
     * Lists from the default instance or from a built message may be unmodifiable; a mutable copy
     * is taken before the first write so shared lists are never changed.
     */
    private void ensureCurUserIdListIsMutable() {
      if (!curUserIdList_.isModifiable()) {
        curUserIdList_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(curUserIdList_);
       }
    }
    /**
     * <pre>
     *本次变更后的用户id
     * </pre>
     *
     */
    private void setCurUserIdList(
        int index, int value) {
      ensureCurUserIdListIsMutable();
      curUserIdList_.setInt(index, value);
    }
    /**
     * <pre>
     *本次变更后的用户id
     * </pre>
     *
     */
    private void addCurUserIdList(int value) {
      ensureCurUserIdListIsMutable();
      curUserIdList_.addInt(value);
    }
    /**
     * <pre>
     *本次变更后的用户id
     * </pre>
     *
     */
    private void addAllCurUserIdList(
        Iterable<? extends Integer> values) {
      ensureCurUserIdListIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, curUserIdList_);
    }
    /**
     * <pre>
     *本次变更后的用户id
     * </pre>
     *
     */
    private void clearCurUserIdList() {
      // Clearing swaps in the shared empty list rather than emptying the current one, which may be
      // shared and unmodifiable.
      curUserIdList_ = emptyIntList();
    }
  
    public static final int CHG_USER_ID_LIST_FIELD_NUMBER = 6;
    private com.google.protobuf.Internal.IntList chgUserIdList_;
    /**
     * <pre>
     * 本次变更的用户id
     * </pre>
     *
     */
    @Override
    public java.util.List<Integer>
        getChgUserIdListList() {
      return chgUserIdList_;
    }
    /**
     * <pre>
     * 本次变更的用户id
     * </pre>
     *
     */
    @Override
    public int getChgUserIdListCount() {
      return chgUserIdList_.size();
    }
    /**
     * <pre>
     * 本次变更的用户id
     * </pre>
     *
     */
    @Override
    public int getChgUserIdList(int index) {
      return chgUserIdList_.getInt(index);
    }
    private void ensureChgUserIdListIsMutable() {
      if (!chgUserIdList_.isModifiable()) {
        chgUserIdList_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(chgUserIdList_);
       }
    }
    /**
     * <pre>
     * 本次变更的用户id
     * </pre>
     *
     */
    private void setChgUserIdList(
        int index, int value) {
      ensureChgUserIdListIsMutable();
      chgUserIdList_.setInt(index, value);
    }
    /**
     * <pre>
     * 本次变更的用户id
     * </pre>
     *
     */
    private void addChgUserIdList(int value) {
      ensureChgUserIdListIsMutable();
      chgUserIdList_.addInt(value);
    }
    /**
     * <pre>
     * 本次变更的用户id
     * </pre>
     *
     */
    private void addAllChgUserIdList(
        Iterable<? extends Integer> values) {
      ensureChgUserIdListIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, chgUserIdList_);
    }
    /**
     * <pre>
     * 本次变更的用户id
     * </pre>
     *
     */
    private void clearChgUserIdList() {
      chgUserIdList_ = emptyIntList();
    }
  
    public static final int ATTACH_DATA_FIELD_NUMBER = 20;
    private com.google.protobuf.ByteString attachData_;
    /**
     * <pre>
     附件数据
     * </pre>
     *
     */
    @Override
    public boolean hasAttachData() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <pre>
     附件数据
     * </pre>
     *
     */
    @Override
    public com.google.protobuf.ByteString getAttachData() {
      return attachData_;
    }
    /**
     * <pre>
     附件数据
     * </pre>
     *
     */
    private void setAttachData(com.google.protobuf.ByteString value) {
      // Null is rejected up front; an absent value is expressed with clearAttachData instead.
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
      attachData_ = value;
    }
    /**
     * <pre>
     附件数据
     * </pre>
     *
     */
    private void clearAttachData() {
      bitField0_ = (bitField0_ & ~0x00000010);
      // Resets to the default instance's value, which is ByteString.EMPTY as set in the
      // constructor.
      attachData_ = getDefaultInstance().getAttachData();
    }
  
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // IDs are written as unsigned varints; a negative int here would take the full ten bytes
        // on the wire.
        output.writeUInt32(1, userId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeEnum(2, changeType_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeUInt32(3, resultCode_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeUInt32(4, groupId_);
      }
      // Each element is written as its own unpacked field-5 entry; an empty list writes nothing.
      for (int i = 0; i < curUserIdList_.size(); i++) {
        output.writeUInt32(5, curUserIdList_.getInt(i));
      }
      for (int i = 0; i < chgUserIdList_.size(); i++) {
        output.writeUInt32(6, chgUserIdList_.getInt(i));
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(20, attachData_);
      }
      // Unknown fields read during parsing are written last, after all known fields.
      unknownFields.writeTo(output);
    }
  
    /**
     * 2 means the required-field check has not run yet.
     */
    private byte memoizedIsInitialized = 2;
  
    private static final IMGroupChangeMemberRsp DEFAULT_INSTANCE = new IMGroupChangeMemberRsp();
  
    private static volatile com.google.protobuf.Parser<IMGroupChangeMemberRsp> PARSER;
  }
  public interface IMGroupShieldReqOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  
    /**
     * <pre>
     用户id
     * </pre>
     *
     */
    boolean hasUserId();
    /**
     * <pre>
     用户id
     * </pre>
     *
     */
    int getUserId();
  
    /**
     * <pre>
     群组id
     * </pre>
     *
     */
    boolean hasGroupId();
    /**
     * <pre>
     群组id
     * </pre>
     *
     */
    int getGroupId();
  
    /**
     * <pre>
     屏蔽状态
     * </pre>
     *
     */
    boolean hasShieldStatus();
    /**
     * <pre>
     屏蔽状态
     * </pre>
     *
     */
    int getShieldStatus();
  
    /**
     * <pre>
     附属数据
     * </pre>
     *
     */
    boolean hasAttachData();
    /**
     * <pre>
     附属数据
     * </pre>
     *
     */
    com.google.protobuf.ByteString getAttachData();
  }
  /**
   * <pre>
   * 群消息屏蔽/不屏蔽设置
   * </pre>
   *
   * Protobuf type {@code IMGroupShieldReq}
   */
  public  static final class IMGroupShieldReq extends
      com.google.protobuf.GeneratedMessageLite<
          IMGroupShieldReq, IMGroupShieldReq.Builder> implements
      IMGroupShieldReqOrBuilder {
    /**
     * attachData starts as ByteString.EMPTY so getAttachData never returns null, even when the
     * field is unset.
     */
    private IMGroupShieldReq() {
      attachData_ = com.google.protobuf.ByteString.EMPTY;
    }
    private int bitField0_;
    public static final int USER_ID_FIELD_NUMBER = 1;
    private int userId_;
    /**
     * <pre>
     用户id
     * </pre>
     *
     */
    @Override
    public boolean hasUserId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <pre>
     用户id
     * </pre>
     *
     */
    @Override
    public int getUserId() {
      return userId_;
    }
    /**
     * <pre>
     用户id
     * </pre>
     *
     */
    private void setUserId(int value) {
      bitField0_ |= 0x00000001;
      userId_ = value;
    }
    /**
     * <pre>
     用户id
     * </pre>
     *
     */
    private void clearUserId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      userId_ = 0;
    }
  
    public static final int GROUP_ID_FIELD_NUMBER = 2;
    private int groupId_;
    /**
     * <pre>
     群组id
     * </pre>
     *
     */
    @Override
    public boolean hasGroupId() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <pre>
     群组id
     * </pre>
     *
     */
    @Override
    public int getGroupId() {
      return groupId_;
    }
    /**
     * <pre>
     群组id
     * </pre>
     *
     */
    private void setGroupId(int value) {
      bitField0_ |= 0x00000002;
      groupId_ = value;
    }
    /**
     * <pre>
     群组id
     * </pre>
     *
     */
    private void clearGroupId() {
      bitField0_ = (bitField0_ & ~0x00000002);
      groupId_ = 0;
    }
  
    public static final int SHIELD_STATUS_FIELD_NUMBER = 3;
    private int shieldStatus_;
    /**
     * <pre>
     屏蔽状态
     * </pre>
     *
     */
    @Override
    public boolean hasShieldStatus() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <pre>
     屏蔽状态
     * </pre>
     *
     */
    @Override
    public int getShieldStatus() {
      return shieldStatus_;
    }
    /**
     * <pre>
     屏蔽状态
     * </pre>
     *
     */
    private void setShieldStatus(int value) {
      bitField0_ |= 0x00000004;
      shieldStatus_ = value;
    }
    /**
     * <pre>
     屏蔽状态
     * </pre>
     *
     */
    private void clearShieldStatus() {
      bitField0_ = (bitField0_ & ~0x00000004);
      shieldStatus_ = 0;
    }
  
    public static final int ATTACH_DATA_FIELD_NUMBER = 20;
    private com.google.protobuf.ByteString attachData_;
    /**
     * <pre>
     附属数据
     * </pre>
     *
     */
    @Override
    public boolean hasAttachData() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <pre>
     附属数据
     * </pre>
     *
     */
    @Override
    public com.google.protobuf.ByteString getAttachData() {
      return attachData_;
    }
    /**
     * <pre>
     附属数据
     * </pre>
     *
     */
    private void setAttachData(com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
      attachData_ = value;
    }
    /**
     * <pre>
     附属数据
     * </pre>
     *
     */
    private void clearAttachData() {
      bitField0_ = (bitField0_ & ~0x00000008);
      attachData_ = getDefaultInstance().getAttachData();
    }
  
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, userId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt32(2, groupId_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeUInt32(3, shieldStatus_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(20, attachData_);
      }
      unknownFields.writeTo(output);
    }
  
    @Override
    public int getSerializedSize() {
      // The size is memoized; -1 means not yet computed. This is only correct because a built
      // message is not changed afterwards, since setters reach it only through the Builder's
      // copyOnWrite.
      int size = memoizedSerializedSize;
      if (size != -1) return size;
  
      size = 0;
      // Only fields whose presence bit is set are counted, in the same order and with the same
      // encoders as writeTo, so the computed size matches the bytes written.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(1, userId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(2, groupId_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(3, shieldStatus_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(20, attachData_);
      }
      // Unknown fields kept from parsing are part of the size, just as writeTo writes them.
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
  
    public static IMGroupShieldReq parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static IMGroupShieldReq parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static IMGroupShieldReq parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static IMGroupShieldReq parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static IMGroupShieldReq parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static IMGroupShieldReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static IMGroupShieldReq parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static IMGroupShieldReq parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static IMGroupShieldReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      // Reads a varint length prefix first, so the stream can hold several messages written one
      // after another.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static IMGroupShieldReq parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static IMGroupShieldReq parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static IMGroupShieldReq parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
  
    public static Builder newBuilder() {
      // Builders start from DEFAULT_INSTANCE and copy it before the first change.
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(IMGroupShieldReq prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }
  
    /**
     * <pre>
     * 群消息屏蔽/不屏蔽设置
     * </pre>
     *
     * Protobuf type {@code IMGroupShieldReq}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          IMGroupShieldReq, Builder> implements
        IMGroupShieldReqOrBuilder {
      // Construct using IMGroup.IMGroupShieldReq.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
  
  
      /**
       * <pre>
       用户id
       * </pre>
       *
       */
      @Override
      public boolean hasUserId() {
        return instance.hasUserId();
      }
      /**
       * <pre>
       用户id
       * </pre>
       *
       */
      @Override
      public int getUserId() {
        return instance.getUserId();
      }
      /**
       * <pre>
       用户id
       * </pre>
       *
       */
      public Builder setUserId(int value) {
        // copyOnWrite makes sure the builder changes its own instance and not one that was already
        // built and handed out.
        copyOnWrite();
        instance.setUserId(value);
        return this;
      }
      /**
       * <pre>
       用户id
       * </pre>
       *
       */
      public Builder clearUserId() {
        copyOnWrite();
        instance.clearUserId();
        return this;
      }
  
      /**
       * <pre>
       群组id
       * </pre>
       *
       */
      @Override
      public boolean hasGroupId() {
        return instance.hasGroupId();
      }
      /**
       * <pre>
       群组id
       * </pre>
       *
       */
      @Override
      public int getGroupId() {
        return instance.getGroupId();
      }
      /**
       * <pre>
       群组id
       * </pre>
       *
       */
      public Builder setGroupId(int value) {
        copyOnWrite();
        instance.setGroupId(value);
        return this;
      }
      /**
       * <pre>
       群组id
       * </pre>
       *
       */
      public Builder clearGroupId() {
        copyOnWrite();
        instance.clearGroupId();
        return this;
      }
  
      /**
       * <pre>
       屏蔽状态
       * </pre>
       *
       */
      @Override
      public boolean hasShieldStatus() {
        return instance.hasShieldStatus();
      }
      /**
       * <pre>
       屏蔽状态
       * </pre>
       *
       */
      @Override
      public int getShieldStatus() {
        return instance.getShieldStatus();
      }
      /**
       * <pre>
       屏蔽状态
       * </pre>
       *
       */
      public Builder setShieldStatus(int value) {
        copyOnWrite();
        instance.setShieldStatus(value);
        return this;
      }
      /**
       * <pre>
       屏蔽状态
       * </pre>
       *
       */
      public Builder clearShieldStatus() {
        copyOnWrite();
        instance.clearShieldStatus();
        return this;
      }
  
      /**
       * <pre>
       附属数据
       * </pre>
       *
       */
      @Override
      public boolean hasAttachData() {
        return instance.hasAttachData();
      }
      /**
       * <pre>
       附属数据
       * </pre>
       *
       */
      @Override
      public com.google.protobuf.ByteString getAttachData() {
        return instance.getAttachData();
      }
      /**
       * <pre>
       附属数据
       * </pre>
       *
       */
      public Builder setAttachData(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAttachData(value);
        return this;
      }
      /**
       * <pre>
       附属数据
       * </pre>
       *
       */
      public Builder clearAttachData() {
        copyOnWrite();
        instance.clearAttachData();
        return this;
      }
    }
  
    private byte memoizedIsInitialized = 2;
    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new IMGroupShieldReq();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case IS_INITIALIZED: {
          // memoizedIsInitialized is 2 when not yet checked, 1 when known complete and 0 when
          // known incomplete; the check below runs only while it is 2.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;
  
          ((Boolean) arg0).booleanValue();
          // userId, groupId and shieldStatus must all be present for the message to count as
          // initialized; attachData is optional. Returning null means incomplete.
          if (!hasUserId()) {
            return null;
          }
          if (!hasGroupId()) {
            return null;
          }
          if (!hasShieldStatus()) {
            return null;
          }
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case VISIT: {
          com.google.protobuf.GeneratedMessageLite.Visitor visitor =
              (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
          IMGroupShieldReq other = (IMGroupShieldReq) arg1;
          userId_ = visitor.visitInt(
              hasUserId(), userId_,
              other.hasUserId(), other.userId_);
          groupId_ = visitor.visitInt(
              hasGroupId(), groupId_,
              other.hasGroupId(), other.groupId_);
          shieldStatus_ = visitor.visitInt(
              hasShieldStatus(), shieldStatus_,
              other.hasShieldStatus(), other.shieldStatus_);
          attachData_ = visitor.visitByteString(
              hasAttachData(), attachData_,
              other.hasAttachData(), other.attachData_);
          // Presence bits are ORed only for a merge, so a field set on either side stays present;
          // other visitors leave bitField0_ unchanged.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          if (extensionRegistry == null) {
            throw new NullPointerException();
          }
          try {
            boolean done = false;
            // Reads tags until tag 0 (end of input) or until parseUnknownField reports an
            // end-group tag; fields may arrive in any order and a repeated tag overwrites the
            // earlier value.
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tags not listed here are kept in unknownFields, so writeTo re-emits them and a
                // round trip through an older schema keeps newer fields.
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 8 is field 1 with varint wire type ((1 << 3) | 0); the presence bit is set
                // before the read, so a field sent with value 0 still reports hasUserId() true.
                case 8: {
                  bitField0_ |= 0x00000001;
                  userId_ = input.readUInt32();
                  break;
                }
                case 16: {
                  bitField0_ |= 0x00000002;
                  groupId_ = input.readUInt32();
                  break;
                }
                case 24: {
                  bitField0_ |= 0x00000004;
                  shieldStatus_ = input.readUInt32();
                  break;
                }
                // Tag 162 is field 20 with length-delimited wire type ((20 << 3) | 2 = 162).
                case 162: {
                  bitField0_ |= 0x00000008;
                  attachData_ = input.readBytes();
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Parse errors are wrapped in RuntimeException carrying the partly filled message; the
            // caller unwraps them, so this switch case never returns normally after an exception.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // merging from a stream ends by returning the default instance
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // The parser is created lazily with double-checked locking; PARSER is volatile, so other
          // threads see a fully built parser once it is published.
          com.google.protobuf.Parser<IMGroupShieldReq> parser = PARSER;
          if (parser == null) {
            synchronized (IMGroupShieldReq.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<IMGroupShieldReq>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return memoizedIsInitialized;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          // A null arg0 marks the message as known incomplete (0); any non-null value marks it
          // complete (1).
          memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }
  
    private static final IMGroupShieldReq DEFAULT_INSTANCE = new IMGroupShieldReq();
  
    public static IMGroupShieldReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
  
    private static volatile com.google.protobuf.Parser<IMGroupShieldReq> PARSER;
  
    public static com.google.protobuf.Parser<IMGroupShieldReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
