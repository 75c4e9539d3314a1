package com.valtetia.im.protobuf;

public final class IMGroup {
  private IMGroup() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  public interface IMGroupChangeMemberNotifyOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>required uint32 user_id = 1;</code>
     */
    boolean hasUserId();
    /**
     * <code>required uint32 user_id = 1;</code>
     */
    int getUserId();

    /**
     * <pre>
     *change type
     * </pre>
     *
     * <code>required GroupModifyType change_type = 2;</code>
     */
    boolean hasChangeType();
    /**
     * <pre>
     *change type
     * </pre>
     *
     * <code>required GroupModifyType change_type = 2;</code>
     */
    com.valtetia.im.protobuf.IMBaseDefine.GroupModifyType getChangeType();

    /**
     * <pre>
     * group id
     * </pre>
     *
     * <code>required uint32 group_id = 3;</code>
     */
    boolean hasGroupId();
    /**
     * <pre>
     * group id
     * </pre>
     *
     * <code>required uint32 group_id = 3;</code>
     */
    int getGroupId();

    /**
     * <pre>
     * 当前的用户列表
     * </pre>
     *
     * <code>repeated uint32 cur_user_id_list = 4;</code>
     */
    java.util.List<java.lang.Integer> getCurUserIdListList();
    /**
     * <pre>
     * 当前的用户列表
     * </pre>
     *
     * <code>repeated uint32 cur_user_id_list = 4;</code>
     */
    int getCurUserIdListCount();
    /**
     * <pre>
     * 当前的用户列表
     * </pre>
     *
     * <code>repeated uint32 cur_user_id_list = 4;</code>
     */
    int getCurUserIdList(int index);

    /**
     * <pre>
     * 修改的用户列表列表
     * </pre>
     *
     * <code>repeated uint32 chg_user_id_list = 5;</code>
     */
    java.util.List<java.lang.Integer> getChgUserIdListList();
    /**
     * <pre>
     * 修改的用户列表列表
     * </pre>
     *
     * <code>repeated uint32 chg_user_id_list = 5;</code>
     */
    int getChgUserIdListCount();
    /**
     * <pre>
     * 修改的用户列表列表
     * </pre>
     *
     * <code>repeated uint32 chg_user_id_list = 5;</code>
     */
    int getChgUserIdList(int index);
  }
  /**
   * <pre>
   * 群聊天成员变更通知
   * </pre>
   */
  public  static final class IMGroupChangeMemberNotify extends
      com.google.protobuf.GeneratedMessageLite<
          IMGroupChangeMemberNotify, IMGroupChangeMemberNotify.Builder> implements
      IMGroupChangeMemberNotifyOrBuilder {
    private IMGroupChangeMemberNotify() {
      // Enum fields default to number 1 rather than 0, matching the fallback in getChangeType and
      // the reset in clearChangeType.
      changeType_ = 1;
      curUserIdList_ = emptyIntList();
      chgUserIdList_ = emptyIntList();
    }
    private int bitField0_;
    /**
     * Tri-state cache for the required-field check: 2 means not yet computed, 1 means all required
     * fields present, 0 means at least one missing.
     */
    private byte memoizedIsInitialized = 2;
    public static final int USER_ID_FIELD_NUMBER = 1;
    private int userId_;
    /**
     * <code>required uint32 user_id = 1;</code>
     */
    public boolean hasUserId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required uint32 user_id = 1;</code>
     */
    public int getUserId() {
      return userId_;
    }
    /**
     * <code>required uint32 user_id = 1;</code>
     */
    private void setUserId(int value) {
      bitField0_ |= 0x00000001;
      userId_ = value;
    }
    /**
     * <code>required uint32 user_id = 1;</code>
     */
    private void clearUserId() {
      // Clearing drops the has-bit as well as zeroing the value, so the field is left out of
      // writeTo and fails the required check.
      bitField0_ = (bitField0_ & ~0x00000001);
      userId_ = 0;
    }

    public static final int CHANGE_TYPE_FIELD_NUMBER = 2;
    private int changeType_;
    /**
     * <pre>
     *change type
     * </pre>
     *
     * <code>required GroupModifyType change_type = 2;</code>
     */
    public boolean hasChangeType() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <pre>
     *change type
     * </pre>
     *
     * <code>required GroupModifyType change_type = 2;</code>
     */
    public com.valtetia.im.protobuf.IMBaseDefine.GroupModifyType getChangeType() {
      // forNumber returns null for numbers outside the enum; falling back to GROUP_MODIFY_TYPE_ADD
      // keeps this getter from ever returning null.
      com.valtetia.im.protobuf.IMBaseDefine.GroupModifyType result = com.valtetia.im.protobuf.IMBaseDefine.GroupModifyType.forNumber(changeType_);
      return result == null ? com.valtetia.im.protobuf.IMBaseDefine.GroupModifyType.GROUP_MODIFY_TYPE_ADD : result;
    }
    /**
     * <pre>
     *change type
     * </pre>
     *
     * <code>required GroupModifyType change_type = 2;</code>
     */
    private void setChangeType(com.valtetia.im.protobuf.IMBaseDefine.GroupModifyType value) {
      // A null enum is rejected here instead of being stored, since only a real enum supplies a
      // number.
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      changeType_ = value.getNumber();
    }
    /**
     * <pre>
     *change type
     * </pre>
     *
     * <code>required GroupModifyType change_type = 2;</code>
     */
    private void clearChangeType() {
      bitField0_ = (bitField0_ & ~0x00000002);
      changeType_ = 1;
    }

    public static final int GROUP_ID_FIELD_NUMBER = 3;
    private int groupId_;
    /**
     * <pre>
     * group id
     * </pre>
     *
     * <code>required uint32 group_id = 3;</code>
     */
    public boolean hasGroupId() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <pre>
     * group id
     * </pre>
     *
     * <code>required uint32 group_id = 3;</code>
     */
    public int getGroupId() {
      return groupId_;
    }
    /**
     * <pre>
     * group id
     * </pre>
     *
     * <code>required uint32 group_id = 3;</code>
     */
    private void setGroupId(int value) {
      bitField0_ |= 0x00000004;
      groupId_ = value;
    }
    /**
     * <pre>
     * group id
     * </pre>
     *
     * <code>required uint32 group_id = 3;</code>
     */
    private void clearGroupId() {
      bitField0_ = (bitField0_ & ~0x00000004);
      groupId_ = 0;
    }

    public static final int CUR_USER_ID_LIST_FIELD_NUMBER = 4;
    private com.google.protobuf.Internal.IntList curUserIdList_;
    /**
     * <pre>
     * 当前的用户列表
     * </pre>
     *
     * <code>repeated uint32 cur_user_id_list = 4;</code>
     */
    public java.util.List<java.lang.Integer>
        getCurUserIdListList() {
      return curUserIdList_;
    }
    /**
     * <pre>
     * 当前的用户列表
     * </pre>
     *
     * <code>repeated uint32 cur_user_id_list = 4;</code>
     */
    public int getCurUserIdListCount() {
      return curUserIdList_.size();
    }
    /**
     * <pre>
     * 当前的用户列表
     * </pre>
     *
     * <code>repeated uint32 cur_user_id_list = 4;</code>
     */
    public int getCurUserIdList(int index) {
      return curUserIdList_.getInt(index);
    }
    private void ensureCurUserIdListIsMutable() {
      // Lists may be shared or frozen after build or parse, so writes go to a private copy first.
      if (!curUserIdList_.isModifiable()) {
        curUserIdList_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(curUserIdList_);
      }
    }
    /**
     * <pre>
     * 当前的用户列表
     * </pre>
     *
     * <code>repeated uint32 cur_user_id_list = 4;</code>
     */
    private void setCurUserIdList(
        int index, int value) {
      ensureCurUserIdListIsMutable();
      curUserIdList_.setInt(index, value);
    }
    /**
     * <pre>
     * 当前的用户列表
     * </pre>
     *
     * <code>repeated uint32 cur_user_id_list = 4;</code>
     */
    private void addCurUserIdList(int value) {
      ensureCurUserIdListIsMutable();
      curUserIdList_.addInt(value);
    }
    /**
     * <pre>
     * 当前的用户列表
     * </pre>
     *
     * <code>repeated uint32 cur_user_id_list = 4;</code>
     */
    private void addAllCurUserIdList(
        java.lang.Iterable<? extends java.lang.Integer> values) {
      ensureCurUserIdListIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, curUserIdList_);
    }
    /**
     * <pre>
     * 当前的用户列表
     * </pre>
     *
     * <code>repeated uint32 cur_user_id_list = 4;</code>
     */
    private void clearCurUserIdList() {
      // Clearing swaps in the shared empty list instead of emptying in place, so any copy still
      // holding the old list is unaffected.
      curUserIdList_ = emptyIntList();
    }

    public static final int CHG_USER_ID_LIST_FIELD_NUMBER = 5;
    private com.google.protobuf.Internal.IntList chgUserIdList_;
    /**
     * <pre>
     * 修改的用户列表列表
     * </pre>
     *
     * <code>repeated uint32 chg_user_id_list = 5;</code>
     */
    public java.util.List<java.lang.Integer>
        getChgUserIdListList() {
      return chgUserIdList_;
    }
    /**
     * <pre>
     * 修改的用户列表列表
     * </pre>
     *
     * <code>repeated uint32 chg_user_id_list = 5;</code>
     */
    public int getChgUserIdListCount() {
      return chgUserIdList_.size();
    }
    /**
     * <pre>
     * 修改的用户列表列表
     * </pre>
     *
     * <code>repeated uint32 chg_user_id_list = 5;</code>
     */
    public int getChgUserIdList(int index) {
      return chgUserIdList_.getInt(index);
    }
    private void ensureChgUserIdListIsMutable() {
      // Same copy-before-write rule as the current user list, applied to the changed user list.
      if (!chgUserIdList_.isModifiable()) {
        chgUserIdList_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(chgUserIdList_);
      }
    }
    /**
     * <pre>
     * 修改的用户列表列表
     * </pre>
     *
     * <code>repeated uint32 chg_user_id_list = 5;</code>
     */
    private void setChgUserIdList(
        int index, int value) {
      ensureChgUserIdListIsMutable();
      chgUserIdList_.setInt(index, value);
    }
    /**
     * <pre>
     * 修改的用户列表列表
     * </pre>
     *
     * <code>repeated uint32 chg_user_id_list = 5;</code>
     */
    private void addChgUserIdList(int value) {
      ensureChgUserIdListIsMutable();
      chgUserIdList_.addInt(value);
    }
    /**
     * <pre>
     * 修改的用户列表列表
     * </pre>
     *
     * <code>repeated uint32 chg_user_id_list = 5;</code>
     */
    private void addAllChgUserIdList(
        java.lang.Iterable<? extends java.lang.Integer> values) {
      ensureChgUserIdListIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, chgUserIdList_);
    }
    /**
     * <pre>
     * 修改的用户列表列表
     * </pre>
     *
     * <code>repeated uint32 chg_user_id_list = 5;</code>
     */
    private void clearChgUserIdList() {
      // Clearing swaps in the shared empty list instead of emptying in place, so any copy still
      // holding the old list is unaffected.
      chgUserIdList_ = emptyIntList();
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Singular fields are written only when their has-bit is set, so a cleared field is absent
      // from the output, not written as zero.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, userId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeEnum(2, changeType_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeUInt32(3, groupId_);
      }
      // Repeated ids are written unpacked, one tag per value, although the parser also accepts the
      // packed form.
      for (int i = 0; i < curUserIdList_.size(); i++) {
        output.writeUInt32(4, curUserIdList_.getInt(i));
      }
      for (int i = 0; i < chgUserIdList_.size(); i++) {
        output.writeUInt32(5, chgUserIdList_.getInt(i));
      }
      // Unknown fields, including unrecognized change types kept during parsing, are written after
      // the known fields.
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      // The size is memoized; -1 means not yet computed, and the cache assumes the message is no
      // longer mutated.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(1, userId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(2, changeType_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(3, groupId_);
      }
      {
        int dataSize = 0;
        for (int i = 0; i < curUserIdList_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeUInt32SizeNoTag(curUserIdList_.getInt(i));
        }
        size += dataSize;
        // Each element is written with its own one-byte tag (field 4, varint), so the tag cost is
        // one byte per entry; for example three ids under 128 cost 3 data bytes plus 3 tag bytes.
        size += 1 * getCurUserIdListList().size();
      }
      {
        int dataSize = 0;
        for (int i = 0; i < chgUserIdList_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeUInt32SizeNoTag(chgUserIdList_.getInt(i));
        }
        size += dataSize;
        // As above, one tag byte per element of field 5, matching the unpacked loop in writeTo.
        size += 1 * getChgUserIdListList().size();
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static com.valtetia.im.protobuf.IMGroup.IMGroupChangeMemberNotify parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.valtetia.im.protobuf.IMGroup.IMGroupChangeMemberNotify parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.valtetia.im.protobuf.IMGroup.IMGroupChangeMemberNotify parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.valtetia.im.protobuf.IMGroup.IMGroupChangeMemberNotify parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.valtetia.im.protobuf.IMGroup.IMGroupChangeMemberNotify parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.valtetia.im.protobuf.IMGroup.IMGroupChangeMemberNotify parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.valtetia.im.protobuf.IMGroup.IMGroupChangeMemberNotify parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.valtetia.im.protobuf.IMGroup.IMGroupChangeMemberNotify parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.valtetia.im.protobuf.IMGroup.IMGroupChangeMemberNotify parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.valtetia.im.protobuf.IMGroup.IMGroupChangeMemberNotify parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.valtetia.im.protobuf.IMGroup.IMGroupChangeMemberNotify parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.valtetia.im.protobuf.IMGroup.IMGroupChangeMemberNotify parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.valtetia.im.protobuf.IMGroup.IMGroupChangeMemberNotify prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     * 群聊天成员变更通知
     * </pre>
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.valtetia.im.protobuf.IMGroup.IMGroupChangeMemberNotify, Builder>
        implements
        com.valtetia.im.protobuf.IMGroup.IMGroupChangeMemberNotifyOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>required uint32 user_id = 1;</code>
       */
      public boolean hasUserId() {
        return instance.hasUserId();
      }
      /**
       * <code>required uint32 user_id = 1;</code>
       */
      public int getUserId() {
        return instance.getUserId();
      }
      /**
       * <code>required uint32 user_id = 1;</code>
       */
      public Builder setUserId(int value) {
        // Every mutator copies the shared instance first so messages already built from this
        // builder are not changed.
        copyOnWrite();
        instance.setUserId(value);
        return this;
      }
      /**
       * <code>required uint32 user_id = 1;</code>
       */
      public Builder clearUserId() {
        copyOnWrite();
        instance.clearUserId();
        return this;
      }

      /**
       * <pre>
       *change type
       * </pre>
       *
       * <code>required GroupModifyType change_type = 2;</code>
       */
      public boolean hasChangeType() {
        return instance.hasChangeType();
      }
      /**
       * <pre>
       *change type
       * </pre>
       *
       * <code>required GroupModifyType change_type = 2;</code>
       */
      public com.valtetia.im.protobuf.IMBaseDefine.GroupModifyType getChangeType() {
        return instance.getChangeType();
      }
      /**
       * <pre>
       *change type
       * </pre>
       *
       * <code>required GroupModifyType change_type = 2;</code>
       */
      public Builder setChangeType(com.valtetia.im.protobuf.IMBaseDefine.GroupModifyType value) {
        copyOnWrite();
        instance.setChangeType(value);
        return this;
      }
      /**
       * <pre>
       *change type
       * </pre>
       *
       * <code>required GroupModifyType change_type = 2;</code>
       */
      public Builder clearChangeType() {
        copyOnWrite();
        instance.clearChangeType();
        return this;
      }

      /**
       * <pre>
       * group id
       * </pre>
       *
       * <code>required uint32 group_id = 3;</code>
       */
      public boolean hasGroupId() {
        return instance.hasGroupId();
      }
      /**
       * <pre>
       * group id
       * </pre>
       *
       * <code>required uint32 group_id = 3;</code>
       */
      public int getGroupId() {
        return instance.getGroupId();
      }
      /**
       * <pre>
       * group id
       * </pre>
       *
       * <code>required uint32 group_id = 3;</code>
       */
      public Builder setGroupId(int value) {
        copyOnWrite();
        instance.setGroupId(value);
        return this;
      }
      /**
       * <pre>
       * group id
       * </pre>
       *
       * <code>required uint32 group_id = 3;</code>
       */
      public Builder clearGroupId() {
        copyOnWrite();
        instance.clearGroupId();
        return this;
      }

      /**
       * <pre>
       * 当前的用户列表
       * </pre>
       *
       * <code>repeated uint32 cur_user_id_list = 4;</code>
       */
      public java.util.List<java.lang.Integer>
          getCurUserIdListList() {
        // The builder hands out a read-only view so callers cannot bypass copyOnWrite by editing
        // the list directly.
        return java.util.Collections.unmodifiableList(
            instance.getCurUserIdListList());
      }
      /**
       * <pre>
       * 当前的用户列表
       * </pre>
       *
       * <code>repeated uint32 cur_user_id_list = 4;</code>
       */
      public int getCurUserIdListCount() {
        return instance.getCurUserIdListCount();
      }
      /**
       * <pre>
       * 当前的用户列表
       * </pre>
       *
       * <code>repeated uint32 cur_user_id_list = 4;</code>
       */
      public int getCurUserIdList(int index) {
        return instance.getCurUserIdList(index);
      }
      /**
       * <pre>
       * 当前的用户列表
       * </pre>
       *
       * <code>repeated uint32 cur_user_id_list = 4;</code>
       */
      public Builder setCurUserIdList(
          int index, int value) {
        copyOnWrite();
        instance.setCurUserIdList(index, value);
        return this;
      }
      /**
       * <pre>
       * 当前的用户列表
       * </pre>
       *
       * <code>repeated uint32 cur_user_id_list = 4;</code>
       */
      public Builder addCurUserIdList(int value) {
        copyOnWrite();
        instance.addCurUserIdList(value);
        return this;
      }
      /**
       * <pre>
       * 当前的用户列表
       * </pre>
       *
       * <code>repeated uint32 cur_user_id_list = 4;</code>
       */
      public Builder addAllCurUserIdList(
          java.lang.Iterable<? extends java.lang.Integer> values) {
        copyOnWrite();
        instance.addAllCurUserIdList(values);
        return this;
      }
      /**
       * <pre>
       * 当前的用户列表
       * </pre>
       *
       * <code>repeated uint32 cur_user_id_list = 4;</code>
       */
      public Builder clearCurUserIdList() {
        copyOnWrite();
        instance.clearCurUserIdList();
        return this;
      }

      /**
       * <pre>
       * 修改的用户列表列表
       * </pre>
       *
       * <code>repeated uint32 chg_user_id_list = 5;</code>
       */
      public java.util.List<java.lang.Integer>
          getChgUserIdListList() {
        return java.util.Collections.unmodifiableList(
            instance.getChgUserIdListList());
      }
      /**
       * <pre>
       * 修改的用户列表列表
       * </pre>
       *
       * <code>repeated uint32 chg_user_id_list = 5;</code>
       */
      public int getChgUserIdListCount() {
        return instance.getChgUserIdListCount();
      }
      /**
       * <pre>
       * 修改的用户列表列表
       * </pre>
       *
       * <code>repeated uint32 chg_user_id_list = 5;</code>
       */
      public int getChgUserIdList(int index) {
        return instance.getChgUserIdList(index);
      }
      /**
       * <pre>
       * 修改的用户列表列表
       * </pre>
       *
       * <code>repeated uint32 chg_user_id_list = 5;</code>
       */
      public Builder setChgUserIdList(
          int index, int value) {
        copyOnWrite();
        instance.setChgUserIdList(index, value);
        return this;
      }
      /**
       * <pre>
       * 修改的用户列表列表
       * </pre>
       *
       * <code>repeated uint32 chg_user_id_list = 5;</code>
       */
      public Builder addChgUserIdList(int value) {
        copyOnWrite();
        instance.addChgUserIdList(value);
        return this;
      }
      /**
       * <pre>
       * 修改的用户列表列表
       * </pre>
       *
       * <code>repeated uint32 chg_user_id_list = 5;</code>
       */
      public Builder addAllChgUserIdList(
          java.lang.Iterable<? extends java.lang.Integer> values) {
        copyOnWrite();
        instance.addAllChgUserIdList(values);
        return this;
      }
      /**
       * <pre>
       * 修改的用户列表列表
       * </pre>
       *
       * <code>repeated uint32 chg_user_id_list = 5;</code>
       */
      public Builder clearChgUserIdList() {
        copyOnWrite();
        instance.clearChgUserIdList();
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.valtetia.im.protobuf.IMGroup.IMGroupChangeMemberNotify();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          // A cached result skips the checks; returning null signals a missing required field and
          // DEFAULT_INSTANCE signals success.
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          ((Boolean) arg0).booleanValue();
          // All three singular fields are required, so a message lacking any of them fails
          // initialization even though each has a usable default value.
          if (!hasUserId()) {
            return null;
          }
          if (!hasChangeType()) {
            return null;
          }
          if (!hasGroupId()) {
            return null;
          }
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezing both lists is what forces the ensure-mutable helpers to copy before any later
          // write.
          curUserIdList_.makeImmutable();
          chgUserIdList_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          com.valtetia.im.protobuf.IMGroup.IMGroupChangeMemberNotify other = (com.valtetia.im.protobuf.IMGroup.IMGroupChangeMemberNotify) arg1;
          userId_ = visitor.visitInt(hasUserId(), userId_,
              other.hasUserId(), other.userId_);
          changeType_ = visitor.visitInt(hasChangeType(), changeType_,
              other.hasChangeType(), other.changeType_);
          groupId_ = visitor.visitInt(hasGroupId(), groupId_,
              other.hasGroupId(), other.groupId_);
          // Repeated fields combine through the visitor, so a merge appends the other list instead
          // of replacing this one.
          curUserIdList_= visitor.visitIntList(curUserIdList_, other.curUserIdList_);
          chgUserIdList_= visitor.visitIntList(chgUserIdList_, other.chgUserIdList_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            // Only a merge ORs in the other message's presence bits; other visitors leave this
            // message's bits as they are.
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                // Tag 0 marks the end of input; a false return from parseUnknownField also ends
                // the loop, such as on an end-group tag.
                case 0:
                  done = true;
                  break;
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 8 is field 1 as a varint; the has-bit is set before reading, so a later
                // duplicate of the field overwrites the earlier value.
                case 8: {
                  bitField0_ |= 0x00000001;
                  userId_ = input.readUInt32();
                  break;
                }
                case 16: {
                  int rawValue = input.readEnum();
                    @SuppressWarnings("deprecation")
                  com.valtetia.im.protobuf.IMBaseDefine.GroupModifyType value = com.valtetia.im.protobuf.IMBaseDefine.GroupModifyType.forNumber(rawValue);
                  if (value == null) {
                    // A number the enum does not know is kept as an unknown varint instead of
                    // being dropped, so it is written back out on reserialization; the has-bit
                    // stays clear and changeType_ keeps its prior value.
                    super.mergeVarintField(2, rawValue);
                  } else {
                    bitField0_ |= 0x00000002;
                    changeType_ = rawValue;
                  }
                  break;
                }
                case 24: {
                  bitField0_ |= 0x00000004;
                  groupId_ = input.readUInt32();
                  break;
                }
                case 32: {
                  if (!curUserIdList_.isModifiable()) {
                    curUserIdList_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(curUserIdList_);
                  }
                  curUserIdList_.addInt(input.readUInt32());
                  break;
                }
                case 34: {
                  // packed encoding
                  int length = input.readRawVarint32();
                  // The declared length bounds the loop below, so a packed run never reads past
                  // its own bytes; popLimit must follow or the outer parse would stay confined to
                  // this run.
                  int limit = input.pushLimit(length);
                  // The copy is skipped for an empty packed run, so a zero-length run leaves a
                  // shared immutable list untouched.
                  if (!curUserIdList_.isModifiable() && input.getBytesUntilLimit() > 0) {
                    curUserIdList_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(curUserIdList_);
                  }
                  while (input.getBytesUntilLimit() > 0) {
                    curUserIdList_.addInt(input.readUInt32());
                  }
                  input.popLimit(limit);
                  break;
                }
                case 40: {
                  if (!chgUserIdList_.isModifiable()) {
                    chgUserIdList_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(chgUserIdList_);
                  }
                  chgUserIdList_.addInt(input.readUInt32());
                  break;
                }
                case 42: {
                  // packed encoding
                  int length = input.readRawVarint32();
                  int limit = input.pushLimit(length);
                  if (!chgUserIdList_.isModifiable() && input.getBytesUntilLimit() > 0) {
                    chgUserIdList_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(chgUserIdList_);
                  }
                  while (input.getBytesUntilLimit() > 0) {
                    chgUserIdList_.addInt(input.readUInt32());
                  }
                  input.popLimit(limit);
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Parse failures are wrapped unchecked and carry the partly filled message so callers
            // can inspect what was read.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.valtetia.im.protobuf.IMGroup.IMGroupChangeMemberNotify> parser = PARSER;
          // Double-checked locking on the volatile PARSER builds the parser at most once even
          // under concurrent first use.
          if (parser == null) {
            synchronized (com.valtetia.im.protobuf.IMGroup.IMGroupChangeMemberNotify.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.valtetia.im.protobuf.IMGroup.IMGroupChangeMemberNotify>(
                        DEFAULT_INSTANCE);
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
        // A null argument records a failed check as 0; any other argument records success as 1.
        memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * Shared empty instance; builders and parsers start from it, so it must never be mutated.
     */
    private static final com.valtetia.im.protobuf.IMGroup.IMGroupChangeMemberNotify DEFAULT_INSTANCE = new IMGroupChangeMemberNotify();

    public static com.valtetia.im.protobuf.IMGroup.IMGroupChangeMemberNotify getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<IMGroupChangeMemberNotify> PARSER;

    public static com.google.protobuf.Parser<IMGroupChangeMemberNotify> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
