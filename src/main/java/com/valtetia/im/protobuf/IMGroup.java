/*
 * Defines the wire messages for group operations: creating a group, listing groups, changing
 * members, the notice of a member change, and setting a group's shield status, each as a request,
 * a response or a notification nested in IMGroup. Each message keeps its singular fields in
 * private fields, with one bitField0_ word recording which are present. Getters are shared through
 * an OrBuilder interface, and all changes go through a nested Builder that copies its wrapped
 * instance before writing. The GeneratedMessageLite base drives parsing, merging, required-field
 * checks, freezing and parser creation through each class's dynamicMethod. writeTo and
 * getSerializedSize walk the same present fields in field-number order, and the size is cached
 * after its first computation.
 */
package com.valtetia.im.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import com.google.protobuf.Internal;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import com.google.protobuf.AbstractMessageLite;

/**
 * Serves only as a namespace: every message, builder and view interface is a static nested type,
 * and the private constructor stops anyone from creating an IMGroup itself.
 */
public final class IMGroup {
  private IMGroup() {}
  /**
   * The body is empty, so calling this leaves the given registry exactly as it was.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Read-only view shared by IMGroupChangeMemberNotify and its Builder, so code that only reads
   * the user, change type, group and the two id lists can take either a finished message or one
   * still being built.
   */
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
    /**
     * Sets the starting values for every new instance, including DEFAULT_INSTANCE and the blank
     * instances made for NEW_MUTABLE_INSTANCE: change type number 1 and two shared empty int
     * lists. Those lists cannot be changed, so the first add replaces each one with a mutable
     * copy.
     */
    private IMGroupChangeMemberNotify() {
      changeType_ = 1;
      curUserIdList_ = emptyIntList();
      chgUserIdList_ = emptyIntList();
    }
    /**
     * Presence bits for the singular fields: 0x1 user_id, 0x2 change_type, 0x4 group_id. The two
     * id lists have no bit; an empty list simply writes nothing. For example, 0x5 means user_id
     * and group_id were set but change_type was not.
     */
    private int bitField0_;
    /**
     * Cache read by IS_INITIALIZED, where 1 means known complete, 0 known incomplete and any other
     * value not yet decided. Only this initializer assigns it in the class, so each IS_INITIALIZED
     * call goes on to test the required fields.
     */
    private byte memoizedIsInitialized = 2;
    public static final int USER_ID_FIELD_NUMBER = 1;
    private int userId_;
    /**
     * <code>required uint32 user_id = 1;</code>
     */
    public boolean hasUserId() {
      // Presence comes from the bit alone, not from the value: a user_id set explicitly to 0
      // reports true, while one never set reports false, although getUserId returns 0 in both
      // cases.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required uint32 user_id = 1;</code>
     */
    public int getUserId() {
      // The unsigned 32-bit wire value is held in a Java int, so ids from 2147483648 upward come
      // back negative; a wire value of 4294967295, for instance, reads as -1.
      // Integer.toUnsignedLong recovers the unsigned number.
      return userId_;
    }
    /**
     * <code>required uint32 user_id = 1;</code>
     */
    private void setUserId(int value) {
      // Marks the field present before storing the value, so writeTo emits field 1 from now on,
      // even when the value is 0.
      bitField0_ |= 0x00000001;
      userId_ = value;
    }
    /**
     * <code>required uint32 user_id = 1;</code>
     */
    private void clearUserId() {
      // Clears only bit 0x1 and zeroes the value; the other presence bits stay as they were. Until
      // user_id is set again, writeTo omits it and IS_INITIALIZED reports the message incomplete.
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
      // Rebuilds the enum from the stored number on every call. A number that forNumber does not
      // recognize maps to GROUP_MODIFY_TYPE_ADD, so this never returns null; whether the field was
      // actually set shows only through hasChangeType.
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
      // Rejects null before touching any state, so a failed call leaves both the presence bit and
      // the stored number unchanged.
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      // Stores only the enum's number; getChangeType turns it back into a constant, and writeTo
      // writes the number as is.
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
      // Restores number 1, the value the constructor uses, so a cleared instance holds the same
      // value as a fresh one.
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
      // Returns the internal list object itself rather than a copy. On a built or parsed message
      // that list has been frozen by MAKE_IMMUTABLE, so changes have to go through a Builder.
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
      // Reads one element as a primitive int without boxing; an index outside 0 to
      // getCurUserIdListCount minus 1 throws IndexOutOfBoundsException.
      return curUserIdList_.getInt(index);
    }
    private void ensureCurUserIdListIsMutable() {
      // The shared list from emptyIntList and any list frozen by MAKE_IMMUTABLE report themselves
      // unmodifiable. On the first write the field is therefore pointed at a mutable copy with the
      // same elements, and later writes reuse that copy.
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
      // Overwrites an element that already exists; the index must lie inside the list, so this can
      // never make it longer.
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
      // Appends to the end. Elements keep the order in which they were added, and writeTo emits
      // them in that order.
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
      // Appends the values in iteration order after making the list mutable. Existing elements are
      // kept, so passing the same ids twice stores each of them twice.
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
      // Points the field at the shared empty list instead of clearing in place, so a list obtained
      // earlier from getCurUserIdListList keeps its elements.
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
      // Returns the changed-id list object itself; after clearChgUserIdList swaps in a new list,
      // an earlier reference still holds the old ids.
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
      // Primitive read of one changed id; valid indexes run from 0 to getChgUserIdListCount minus
      // 1.
      return chgUserIdList_.getInt(index);
    }
    private void ensureChgUserIdListIsMutable() {
      // Copies the changed-id list on its first write, the same way ensureCurUserIdListIsMutable
      // does for the other list. The two lists are copied independently, so writing one never
      // copies the other.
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
      // Replaces an existing changed id in place; the list length stays the same.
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
      // Appends one changed id. Duplicates are not filtered out and are written twice.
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
      // Bulk append of changed ids after the mutability check; the list is not cleared first.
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
      // Swaps in a new empty list rather than emptying the current one, leaving the current-id
      // list alone.
      chgUserIdList_ = emptyIntList();
    }

    /**
     * Emits the present singular fields in field-number order, then every element of both id
     * lists, then any bytes kept in unknownFields. Each list element gets its own tag (the
     * unpacked form), although MERGE_FROM_STREAM accepts the packed form as well.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, userId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // Writes the stored number as an enum varint. Numbers the parser could not map to a
        // constant are not held here but in unknownFields, which are written last.
        output.writeEnum(2, changeType_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeUInt32(3, groupId_);
      }
      // One tag and one varint per element: the list [5, 300] becomes the bytes 0x20 0x05 0x20
      // 0xAC 0x02, where 0x20 is tag 32, field 4 with varint wire type.
      for (int i = 0; i < curUserIdList_.size(); i++) {
        output.writeUInt32(4, curUserIdList_.getInt(i));
      }
      for (int i = 0; i < chgUserIdList_.size(); i++) {
        // Same unpacked layout for field 5, with the tag byte 0x28 written before every changed
        // id.
        output.writeUInt32(5, chgUserIdList_.getInt(i));
      }
      // Re-emits fields that were read but not recognized, including change_type numbers rejected
      // by forNumber, so parsing and writing again keeps them.
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      // memoizedSerializedSize is -1 until the first call fills it in; after that the stored value
      // is returned without looking at the fields. Nothing in this class resets it, so the message
      // must not change once its size has been asked for.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Counts one tag byte plus the varint length of the value; user_id 150, for example, costs
        // 1 + 2 = 3 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(1, userId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // The enum's size is worked out from the stored number, the same number writeEnum puts on
        // the wire.
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(2, changeType_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(3, groupId_);
      }
      {
        // Adds up only the varint lengths of the ids here; the tag bytes are counted separately
        // just below.
        int dataSize = 0;
        for (int i = 0; i < curUserIdList_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeUInt32SizeNoTag(curUserIdList_.getInt(i));
        }
        size += dataSize;
        // Adds one tag byte per element, since field 4 is below 16 and its tag fits in a single
        // byte. For [5, 300] that is dataSize 1 + 2 = 3 plus 2 tag bytes, 5 bytes in all, matching
        // what writeTo emits.
        size += 1 * getCurUserIdListList().size();
      }
      {
        int dataSize = 0;
        for (int i = 0; i < chgUserIdList_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeUInt32SizeNoTag(chgUserIdList_.getInt(i));
        }
        size += dataSize;
        // The same count for field 5: value bytes plus one tag byte for each changed id.
        size += 1 * getChgUserIdListList().size();
      }
      // Includes the kept unknown fields, because writeTo writes them too and the two totals have
      // to agree.
      size += unknownFields.getSerializedSize();
      // Stores the total so later calls, such as those made when writing a length prefix, skip the
      // loops.
      memoizedSerializedSize = size;
      return size;
    }

    public static com.valtetia.im.protobuf.IMGroup.IMGroupChangeMemberNotify parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Copies the buffer's remaining bytes into a ByteString and parses that copy. Like every
      // parseFrom here, it fails with InvalidProtocolBufferException when user_id, change_type or
      // group_id is absent.
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }
    public static com.valtetia.im.protobuf.IMGroup.IMGroupChangeMemberNotify parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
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
      // Parses a whole byte array as one message; trailing bytes are read as further fields, not
      // ignored.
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
      // Reads the stream to its end as a single message, so nothing else may follow it on that
      // stream; parseDelimitedFrom is for streams carrying several messages.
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
      // Reads a varint length prefix and then exactly that many bytes, which lets several messages
      // sit one after another on one stream; it returns null if the stream ends before the prefix.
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
      // Parses from a CodedInputStream the caller already owns, reading up to that stream's
      // current limit or its end.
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
      // Starts from the shared default, so the new builder holds the constructor values with no
      // presence bit set.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.valtetia.im.protobuf.IMGroup.IMGroupChangeMemberNotify prototype) {
      // Merges the prototype over the defaults: its set fields are copied along with their
      // presence bits, and its id lists are appended to the builder's empty lists.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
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
        // Wraps DEFAULT_INSTANCE at first. Every changing method below calls copyOnWrite before
        // writing, so the shared default is never altered.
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
        // copyOnWrite gives the builder a fresh copy of its instance when the current one has
        // already been returned by build, so a built message never changes afterwards; only then
        // does the private setter run.
        copyOnWrite();
        instance.setUserId(value);
        return this;
      }
      /**
       * <code>required uint32 user_id = 1;</code>
       */
      public Builder clearUserId() {
        // Same copy-before-write rule as the setter, after which bit 0x1 is cleared on the
        // builder's own copy.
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
        // The null check lives in the private setter and runs after copyOnWrite, so a rejected
        // null can still leave the builder holding a fresh, unchanged copy.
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
        // Wraps the instance's list in a read-only view, so callers cannot skip copyOnWrite. The
        // view is tied to the list object present now; if a later add has to copy that list, the
        // earlier view no longer follows the builder.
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
        // The index must already exist; the builder does not pad the list.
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
        // Appends every value under a single copyOnWrite call instead of one per element.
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
        // Read-only view of the changed-id list, with the same staleness rule as
        // getCurUserIdListList.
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
        // Resets only field 5; the current-id list keeps its elements.
        instance.clearChgUserIdList();
        return this;
      }
    }
    /**
     * Single entry point the GeneratedMessageLite base uses for every format-specific task: making
     * blank instances and builders, checking required fields, freezing, merging through a visitor,
     * parsing from a stream, and handing out the default instance and the parser. An operation not
     * handled here ends in UnsupportedOperationException.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // A blank instance with the constructor values, which the base class then fills while
          // parsing or copying.
          return new com.valtetia.im.protobuf.IMGroup.IMGroupChangeMemberNotify();
        }
        case IS_INITIALIZED: {
          // The answer comes back as an object, not a Boolean: DEFAULT_INSTANCE stands for yes and
          // null for no.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          ((Boolean) arg0).booleanValue();
          // The three required fields are tested in field order and the first absent one ends the
          // check; the id lists may be empty and are not looked at.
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
          // Freezes both id lists in place. The singular fields need no such step, since only
          // private setters reach them and builders copy before calling those.
          curUserIdList_.makeImmutable();
          chgUserIdList_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          // Applies a visitor field by field, with other as the second operand; merging and
          // field-by-field comparison both run through here.
          Visitor visitor = (Visitor) arg0;
          com.valtetia.im.protobuf.IMGroup.IMGroupChangeMemberNotify other = (com.valtetia.im.protobuf.IMGroup.IMGroupChangeMemberNotify) arg1;
          // For a merge, visitInt returns other's value when other has the field set and keeps
          // this one otherwise, so a user_id of 0 from other still wins when other's bit is on.
          userId_ = visitor.visitInt(hasUserId(), userId_,
              other.hasUserId(), other.userId_);
          changeType_ = visitor.visitInt(hasChangeType(), changeType_,
              other.hasChangeType(), other.changeType_);
          groupId_ = visitor.visitInt(hasGroupId(), groupId_,
              other.hasGroupId(), other.groupId_);
          // For a merge, visitIntList appends other's ids after this instance's, so merging the
          // same source twice stores its ids twice.
          curUserIdList_= visitor.visitIntList(curUserIdList_, other.curUserIdList_);
          chgUserIdList_= visitor.visitIntList(chgUserIdList_, other.chgUserIdList_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            // Only a real merge unions the presence bits; other visitors read them but leave them
            // as they are. For example, this 0x1 merged with other 0x6 becomes 0x7.
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // Reads tags until the input ends. Each tag is the field number shifted left three bits
        // plus the wire type, which gives the case values below.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // readTag returns 0 at the end of the input or of the current limit, which case 0
              // turns into the end of the loop.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Unrecognized tags are stored in unknownFields so writeTo can re-emit them;
                  // parseUnknownField returns false on an end-group tag, which also stops the
                  // loop.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 8 is field 1 with varint wire type (1 << 3 | 0); a repeated field 1 simply
                // overwrites the earlier value.
                case 8: {
                  bitField0_ |= 0x00000001;
                  userId_ = input.readUInt32();
                  break;
                }
                case 16: {
                  // Tag 16 is field 2 as a varint. The raw number is checked against the enum
                  // before anything is stored.
                  int rawValue = input.readEnum();
                    @SuppressWarnings("deprecation")
                  com.valtetia.im.protobuf.IMBaseDefine.GroupModifyType value = com.valtetia.im.protobuf.IMBaseDefine.GroupModifyType.forNumber(rawValue);
                  if (value == null) {
                    // An unrecognized number goes to unknownFields as varint field 2 and the
                    // presence bit stays off, so a message whose only change_type is such a number
                    // then fails the required-field check.
                    super.mergeVarintField(2, rawValue);
                  } else {
                    bitField0_ |= 0x00000002;
                    changeType_ = rawValue;
                  }
                  break;
                }
                // Tag 24 is field 3, group_id, read as an unsigned 32-bit value.
                case 24: {
                  bitField0_ |= 0x00000004;
                  groupId_ = input.readUInt32();
                  break;
                }
                // Tag 32 is field 4 in unpacked form, one id per tag. The list is copied to a
                // mutable one only while it is still the shared or frozen list.
                case 32: {
                  if (!curUserIdList_.isModifiable()) {
                    curUserIdList_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(curUserIdList_);
                  }
                  curUserIdList_.addInt(input.readUInt32());
                  break;
                }
                // Tag 34 is field 4 length-delimited (4 << 3 | 2), the packed form: a varint byte
                // count followed by varints back to back. For the bytes 0x22 0x02 0x05 0x07, the
                // loop appends 5 and then 7.
                case 34: {
                  // packed encoding
                  int length = input.readRawVarint32();
                  // pushLimit makes the stream report its end after length bytes and returns the
                  // previous limit, which popLimit restores below.
                  int limit = input.pushLimit(length);
                  // A zero-length packed field skips the copy, so the shared empty list stays in
                  // place.
                  if (!curUserIdList_.isModifiable() && input.getBytesUntilLimit() > 0) {
                    curUserIdList_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(curUserIdList_);
                  }
                  // Reads varints until the pushed limit is used up; a value running past the
                  // limit makes readUInt32 throw, which the catch blocks below handle.
                  while (input.getBytesUntilLimit() > 0) {
                    curUserIdList_.addInt(input.readUInt32());
                  }
                  // Restores the outer limit so the fields that follow are read from the enclosing
                  // message.
                  input.popLimit(limit);
                  break;
                }
                // Tag 40 is field 5, one changed id per tag, copied into a mutable list first if
                // needed.
                case 40: {
                  if (!chgUserIdList_.isModifiable()) {
                    chgUserIdList_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(chgUserIdList_);
                  }
                  chgUserIdList_.addInt(input.readUInt32());
                  break;
                }
                // Tag 42 is field 5 packed, handled exactly like tag 34 but filling the changed-id
                // list.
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
            // dynamicMethod declares no checked exceptions, so the parse error travels inside a
            // RuntimeException with the partly filled message attached; the library's parse
            // methods unwrap the cause back to InvalidProtocolBufferException.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Any other I/O failure is first turned into an InvalidProtocolBufferException
            // carrying its message, then wrapped the same way.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // A finished stream merge has no break, so control falls into this case and returns
        // DEFAULT_INSTANCE; that return value is not the parsed data, which was written into this
        // instance.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked lazy creation: the volatile read avoids the lock once PARSER is set,
          // and the second read inside the lock stops two threads from each installing their own
          // parser.
          com.google.protobuf.Parser<com.valtetia.im.protobuf.IMGroup.IMGroupChangeMemberNotify> parser = PARSER;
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
      }
      // Reached only for an operation the switch does not handle.
      throw new UnsupportedOperationException();
    }


    /**
     * Shared prototype holding every default, created when the class initializes; builders, the
     * parser and every parseFrom start from it.
     */
    private static final com.valtetia.im.protobuf.IMGroup.IMGroupChangeMemberNotify DEFAULT_INSTANCE = new IMGroupChangeMemberNotify();

    public static com.valtetia.im.protobuf.IMGroup.IMGroupChangeMemberNotify getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Written once, under the class lock in GET_PARSER; volatile so other threads see the finished
     * parser.
     */
    private static volatile com.google.protobuf.Parser<IMGroupChangeMemberNotify> PARSER;

    public static com.google.protobuf.Parser<IMGroupChangeMemberNotify> parser() {
      // Goes through getParserForType, which asks GET_PARSER, so the parser is created on first
      // use.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

    /**
     * Response carrying three required uint32 fields (user_id, group_id, result_code) and optional
     * attach_data bytes at field 20. It has no repeated fields, so MAKE_IMMUTABLE has nothing to
     * freeze.
     */
    public static final class IMGroupShieldRsp extends
            GeneratedMessageLite<
                    IMGroupShieldRsp, IMGroupShieldRsp.Builder> implements
            IMGroupShieldRspOrBuilder {
        /**
         * Presence bits: 0x1 user_id, 0x2 group_id, 0x4 result_code, 0x8 attach_data. Field 20
         * gets bit 0x8 because the bits follow the order of the fields, not their numbers.
         */
        private int bitField0_;

        // required uint32 user_id = 1;
        public static final int USER_ID_FIELD_NUMBER = 1;
        private int userId_;

        public boolean hasUserId() {
            // True only after setUserId or a parsed field 1; a stored 0 on its own does not mean
            // unset.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public int getUserId() {
            // Unsigned on the wire but a signed int here, so ids of 2147483648 and above come back
            // negative.
            return userId_;
        }

        private void setUserId(int value) {
            // Marks presence first; writeTo will emit field 1 from now on, even for the value 0.
            bitField0_ |= 0x00000001;
            userId_ = value;
        }

        private void clearUserId() {
            // Drops bit 0x1 and zeroes the value; the other three bits stay untouched.
            bitField0_ = (bitField0_ & ~0x00000001);
            userId_ = 0;
        }

        // required uint32 group_id = 2;
        public static final int GROUP_ID_FIELD_NUMBER = 2;
        private int groupId_;

        public boolean hasGroupId() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public int getGroupId() {
            return groupId_;
        }

        private void setGroupId(int value) {
            bitField0_ |= 0x00000002;
            groupId_ = value;
        }

        private void clearGroupId() {
            bitField0_ = (bitField0_ & ~0x00000002);
            groupId_ = 0;
        }

        // required uint32 result_code = 3;
        public static final int RESULT_CODE_FIELD_NUMBER = 3;
        private int resultCode_;

        public boolean hasResultCode() {
            // result_code is required here, so a response without it fails IS_INITIALIZED and
            // therefore fails to parse.
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        public int getResultCode() {
            // Returns 0 when unset; hasResultCode tells a real 0 from an absent field.
            return resultCode_;
        }

        private void setResultCode(int value) {
            bitField0_ |= 0x00000004;
            resultCode_ = value;
        }

        private void clearResultCode() {
            bitField0_ = (bitField0_ & ~0x00000004);
            resultCode_ = 0;
        }

        // optional bytes attach_data = 20;
        public static final int ATTACH_DATA_FIELD_NUMBER = 20;
        /**
         * Starts as ByteString.EMPTY through the constructor, so getAttachData never returns null.
         */
        private ByteString attachData_;

        public boolean hasAttachData() {
            // Becomes true through setAttachData or a parsed tag 162; an empty ByteString set on
            // purpose still counts as present and is written as a zero-length field.
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        public ByteString getAttachData() {
            return attachData_;
        }

        private void setAttachData(ByteString value) {
            // Null is refused before the bit changes, so a failed call has no effect.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000008;
            attachData_ = value;
        }

        private void clearAttachData() {
            bitField0_ = (bitField0_ & ~0x00000008);
            // Resets to the default instance's value, the ByteString.EMPTY its constructor set.
            attachData_ = getDefaultInstance().getAttachData();
        }

        /**
         * Only attach_data needs a non-zero starting value; the three int fields start at 0 on
         * their own.
         */
        private IMGroupShieldRsp() {
            attachData_ = ByteString.EMPTY;
        }

        /**
         * Cache for IS_INITIALIZED; only this initializer assigns it here, so the three required
         * fields are tested on every call.
         */
        private byte memoizedIsInitialized = 2;

        /**
         * Writes the present fields in order 1, 2, 3, 20, then the kept unknown fields; an absent
         * field produces no bytes at all.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, userId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeUInt32(2, groupId_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeUInt32(3, resultCode_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                // Field 20 has tag 162 ((20 << 3) | 2), which takes two bytes as a varint (0xA2
                // 0x01), followed by a length varint and the bytes.
                output.writeBytes(20, attachData_);
            }
            unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            // Returns the stored size when it is not -1; nothing here resets it, so the message
            // must not change after the first call.
            int size = memoizedSerializedSize;
            if (size != -1)
                return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream.computeUInt32Size(1, userId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream.computeUInt32Size(2, groupId_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream.computeUInt32Size(3, resultCode_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                // For field 20 this counts the two tag bytes, the length varint and the data: a
                // 3-byte attach_data adds 2 + 1 + 3 = 6.
                size += CodedOutputStream.computeBytesSize(20, attachData_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static IMGroupShieldRsp parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            // Calls the inherited static GeneratedMessageLite.parseFrom with the shared default as
            // prototype; a result lacking a required field is rejected with
            // InvalidProtocolBufferException.
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static IMGroupShieldRsp parseFrom(ByteString data,
                                                 ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static IMGroupShieldRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static IMGroupShieldRsp parseFrom(byte[] data,
                                                 ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static IMGroupShieldRsp parseFrom(InputStream input)
                throws IOException {
            // Consumes the whole stream as one message.
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static IMGroupShieldRsp parseFrom(
                InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static IMGroupShieldRsp parseDelimitedFrom(InputStream input)
                throws IOException {
            // Expects a varint length before the message bytes, so several responses can share one
            // stream.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static IMGroupShieldRsp parseDelimitedFrom(
                InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input,
                    extensionRegistry);
        }

        public static IMGroupShieldRsp parseFrom(CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static IMGroupShieldRsp parseFrom(CodedInputStream input,
                                                 ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static IMGroupShieldRsp parseFrom(ByteBuffer data)
                throws InvalidProtocolBufferException {
            // Copies the buffer's remaining bytes into a ByteString and parses that copy.
            return (IMGroupShieldRsp) GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
        }

        public static IMGroupShieldRsp parseFrom(ByteBuffer data,
                                                 com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (IMGroupShieldRsp) GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
        }

        public static Builder newBuilder() {
            // The cast narrows toBuilder's result to this class's Builder, which starts from the
            // default values.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(IMGroupShieldRsp prototype) {
            // Builder seeded from the defaults and then merged with every set field of prototype.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Operation dispatcher called by GeneratedMessageLite. Each case returns on its own,
         * except MERGE_FROM_STREAM, which falls into GET_DEFAULT_INSTANCE when the input ends.
         */
        protected final Object dynamicMethod(
                MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new IMGroupShieldRsp();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case IS_INITIALIZED: {
                    // DEFAULT_INSTANCE stands for true and null for false; attach_data is optional
                    // and is not checked.
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1)
                        return DEFAULT_INSTANCE;
                    if (isInitialized == 0)
                        return null;

                    ((Boolean) arg0).booleanValue();
                    // Required fields are tested in the order user_id, group_id, result_code, and
                    // the first absent one makes the answer false.
                    if (!hasUserId()) {
                        return null;
                    }
                    if (!hasGroupId()) {
                        return null;
                    }
                    if (!hasResultCode()) {
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing to freeze: the fields are ints and a ByteString, which cannot be
                    // changed in place.
                    return null;
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    IMGroupShieldRsp other = (IMGroupShieldRsp) arg1;
                    // During a merge this keeps the current value unless other has user_id set, in
                    // which case other's value wins.
                    userId_ = visitor.visitInt(hasUserId(), userId_, other.hasUserId(), other.userId_);
                    groupId_ = visitor.visitInt(hasGroupId(), groupId_, other.hasGroupId(), other.groupId_);
                    resultCode_ = visitor.visitInt(hasResultCode(), resultCode_, other.hasResultCode(), other.resultCode_);
                    // visitByteString follows the same rule: during a merge, other's bytes replace
                    // these only when other's bit 0x8 is on.
                    attachData_ = visitor
                            .visitByteString(hasAttachData(), attachData_,
                                    other.hasAttachData(), other.attachData_);
                    // Presence bits are unioned only for a merge, so the merged response reports
                    // every field either side had.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    // A null registry is refused with NullPointerException before any byte is
                    // read.
                    if (extensionRegistry == null) {
                        throw new NullPointerException();
                    }
                    boolean done = false;
                    while (!done) {
                        // The try sits inside the loop, giving each tag read its own handler; both
                        // catch blocks throw, so the first failure still ends the parse.
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Any other tag, including those of fields this class does not
                                // declare, is kept in unknownFields; an end-group tag stops the
                                // loop.
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 8 is field 1, user_id, as a varint.
                                case 8: {
                                    bitField0_ |= 0x00000001;
                                    userId_ = input.readUInt32();
                                    break;
                                }
                                // Tag 16 is field 2, group_id; in this message field 2 is a plain
                                // uint32 and is stored without any check.
                                case 16: {
                                    bitField0_ |= 0x00000002;
                                    groupId_ = input.readUInt32();
                                    break;
                                }
                                // Tag 24 is field 3, result_code.
                                case 24: {
                                    bitField0_ |= 0x00000004;
                                    resultCode_ = input.readUInt32();
                                    break;
                                }
                                // Tag 162 is field 20, length-delimited; readBytes reads the
                                // length and then that many bytes, and a later occurrence replaces
                                // an earlier one.
                                case 162: {
                                    bitField0_ |= 0x00000008;
                                    attachData_ = input.readBytes();
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped because dynamicMethod cannot throw checked exceptions; the
                            // partly parsed message travels with the exception.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage())
                                            .setUnfinishedMessage(this));
                        }
                    }
                }
                // Reached both directly and by falling out of MERGE_FROM_STREAM.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Lazy creation of this class's single parser, guarded by the class lock.
                    Parser<IMGroupShieldRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (IMGroupShieldRsp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(
                                        DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Shared prototype created at class initialization; the Builder constructor and every
         * parse helper start from it.
         */
        private static final IMGroupShieldRsp DEFAULT_INSTANCE = new IMGroupShieldRsp();

        /**
         * Null until the first GET_PARSER call fills it in.
         */
        private static volatile Parser<IMGroupShieldRsp> PARSER;

        public static IMGroupShieldRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<IMGroupShieldRsp> parser() {
            // Asks the base class for the parser, which reaches GET_PARSER and creates it on first
            // use.
            return DEFAULT_INSTANCE.getParserForType();
        }

        // Use IMGroupShieldRsp.newBuilder() to construct.
        public static final class Builder extends GeneratedMessageLite.Builder<IMGroupShieldRsp, Builder> implements IMGroupShieldRspOrBuilder {
            // Construct using com.valtetia.im.protobuf.IMGroup.IMGroupShieldRsp.newBuilder()
            private Builder() {
                // Starts on the shared default; the first setter call copies it, so the default
                // itself is never written.
                super(DEFAULT_INSTANCE);
            }


            // required uint32 user_id = 1;

            public boolean hasUserId() {
                return instance.hasUserId();
            }

            public int getUserId() {
                return instance.getUserId();
            }

            public Builder setUserId(int value) {
                // Copy before write, then the private setter turns on bit 0x1.
                copyOnWrite();
                instance.setUserId(value);
                return this;
            }

            public Builder clearUserId() {
                copyOnWrite();
                instance.clearUserId();
                return this;
            }

            // required uint32 group_id = 2;

            public boolean hasGroupId() {
                return instance.hasGroupId();
            }

            public int getGroupId() {
                return instance.getGroupId();
            }

            public Builder setGroupId(int value) {
                // Same pattern for group_id, bit 0x2.
                copyOnWrite();
                instance.setGroupId(value);
                return this;
            }

            public Builder clearGroupId() {
                copyOnWrite();
                instance.clearGroupId();
                return this;
            }

            // required uint32 result_code = 3;

            public boolean hasResultCode() {
                return instance.hasResultCode();
            }

            public int getResultCode() {
                return instance.getResultCode();
            }

            public Builder setResultCode(int value) {
                // Same pattern for result_code, bit 0x4.
                copyOnWrite();
                instance.setResultCode(value);
                return this;
            }

            public Builder clearResultCode() {
                copyOnWrite();
                instance.clearResultCode();
                return this;
            }

            // optional bytes attach_data = 20;

            public boolean hasAttachData() {
                return instance.hasAttachData();
            }

            public ByteString getAttachData() {
                return instance.getAttachData();
            }

            public Builder setAttachData(ByteString value) {
                // The null check happens inside the private setter, after copyOnWrite has run.
                copyOnWrite();
                instance.setAttachData(value);
                return this;
            }

            public Builder clearAttachData() {
                // Clears bit 0x8 and restores ByteString.EMPTY on the builder's own copy.
                copyOnWrite();
                instance.clearAttachData();
                return this;
            }

        }
    }

    /**
     * Read-only accessors shared by IMGroupShieldRsp and its Builder.
     */
    public interface IMGroupShieldRspOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasUserId();
        int getUserId();

        boolean hasGroupId();
        int getGroupId();

        boolean hasResultCode();
        int getResultCode();

        boolean hasAttachData();
        ByteString getAttachData();
    }
  /**
   * Read-only view of a member-change response: requester, change type, result code, group, the
   * ids after the change and the ids changed, plus attach data. The message and its Builder both
   * implement it.
   */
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
    /**
     * Starting values: change type number 1, two shared empty id lists and empty attach bytes; the
     * int fields begin at 0.
     */
    private IMGroupChangeMemberRsp() {
      changeType_ = 1;
      curUserIdList_ = emptyIntList();
      chgUserIdList_ = emptyIntList();
      attachData_ = com.google.protobuf.ByteString.EMPTY;
    }
    /**
     * Presence bits: 0x1 user_id, 0x2 change_type, 0x4 result_code, 0x8 group_id (field 4), 0x10
     * attach_data (field 20). The two id lists have no bit.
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
      // Bit 0x1 alone decides presence; a stored 0 says nothing either way.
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
      // Returns 0 when unset; uint32 values of 2147483648 and above come back negative.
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
      // True only after a known change type was set or parsed; an unrecognized number on the wire
      // leaves it false.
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
      // Any stored number without a matching constant maps to GROUP_MODIFY_TYPE_ADD, so the result
      // is never null.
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
      // Null is refused before the bit is set, leaving the instance unchanged.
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
      // Same number 1 that the constructor stores.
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
      // result_code uses bit 0x4 and is one of the four required fields.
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
      // group_id is field 4 but uses bit 0x8, because the bits follow the order of the singular
      // fields rather than field numbers.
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
      // Returns the internal list itself; on a built or parsed message it has been frozen.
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
      // Valid indexes are 0 to getCurUserIdListCount minus 1; anything else throws
      // IndexOutOfBoundsException.
      return curUserIdList_.getInt(index);
    }
    private void ensureCurUserIdListIsMutable() {
      // The first write replaces the shared or frozen list with a mutable copy holding the same
      // ids.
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
      // Overwrites an existing element; it cannot extend the list.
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
      // Appends, so the ids keep their insertion order on the wire.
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
      // Appends in iteration order; nothing is removed first.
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
      // Swaps in the shared empty list; a reference taken earlier keeps the old ids.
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
      // Returns the changed-id list object itself, like getCurUserIdListList.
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
      // Primitive read of one changed id, bounded by getChgUserIdListCount.
      return chgUserIdList_.getInt(index);
    }
    private void ensureChgUserIdListIsMutable() {
      // Copies field 6's list on its first write, independently of the other list.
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
      // Appends after the changed ids already stored.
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
      // Resets field 6 only; field 5 keeps its ids.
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
      // attach_data uses bit 0x10.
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
      // ByteString.EMPTY when never set, never null.
      return attachData_;
    }
    /**
     * <pre>
     附件数据
     * </pre>
     *
     */
    private void setAttachData(com.google.protobuf.ByteString value) {
      // Null is refused before either the bit or the field changes.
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
      // Restores the default instance's empty ByteString.
      attachData_ = getDefaultInstance().getAttachData();
    }
  
    /**
     * Wire order: fields 1, 2, 3, 4, then every id of field 5 and of field 6 with its own tag,
     * then field 20, then the kept unknown fields.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, userId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // The enum goes out as its stored number.
        output.writeEnum(2, changeType_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeUInt32(3, resultCode_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        // group_id goes out as field 4 even though its presence bit is 0x8.
        output.writeUInt32(4, groupId_);
      }
      // Unpacked: the tag byte 0x28 (field 5) precedes each id, so [1, 2] becomes 0x28 0x01 0x28
      // 0x02.
      for (int i = 0; i < curUserIdList_.size(); i++) {
        output.writeUInt32(5, curUserIdList_.getInt(i));
      }
      // The tag byte 0x30 (field 6) precedes each changed id.
      for (int i = 0; i < chgUserIdList_.size(); i++) {
        output.writeUInt32(6, chgUserIdList_.getInt(i));
      }
      // attach_data comes after the lists because field 20 is numbered after them; its tag takes
      // two bytes.
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(20, attachData_);
      }
      unknownFields.writeTo(output);
    }
  
    /**
     * Only this initializer sets the IS_INITIALIZED cache, so every check re-examines the four
     * required fields.
     */
    private byte memoizedIsInitialized = 2;
  
    /**
     * Shared prototype created by the private constructor when the class initializes.
     */
    private static final IMGroupChangeMemberRsp DEFAULT_INSTANCE = new IMGroupChangeMemberRsp();
  
    /**
     * Filled lazily by GET_PARSER.
     */
    private static volatile com.google.protobuf.Parser<IMGroupChangeMemberRsp> PARSER;

        @Override
        public int getSerializedSize() {
            // Stored total, -1 until first computed and never reset in this class.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeUInt32Size(1, userId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeEnumSize(2, changeType_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeUInt32Size(3, resultCode_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeUInt32Size(4, groupId_);
            }
            {
                int dataSize = 0;
                for (int i = 0; i < curUserIdList_.size(); i++) {
                    dataSize += CodedOutputStream
                            .computeUInt32SizeNoTag(curUserIdList_.getInt(i));
                }
                size += dataSize;
                // One tag byte per id plus the value bytes: [1, 200] gives dataSize 1 + 2 = 3 and
                // 2 tag bytes, 5 in all.
                size += 1 * getCurUserIdListList().size();
            }
            {
                int dataSize = 0;
                for (int i = 0; i < chgUserIdList_.size(); i++) {
                    dataSize += CodedOutputStream
                            .computeUInt32SizeNoTag(chgUserIdList_.getInt(i));
                }
                size += dataSize;
                // Same rule for field 6, whose tag also fits in one byte.
                size += 1 * getChgUserIdListList().size();
            }
            // Field 20 costs two tag bytes plus its length varint and data.
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeBytesSize(20, attachData_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static IMGroupChangeMemberRsp parseFrom(ByteBuffer data)
                throws InvalidProtocolBufferException {
            // Copies the remaining buffer bytes, then parses; fails when user_id, change_type,
            // result_code or group_id is absent.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
        }

        public static IMGroupChangeMemberRsp parseFrom(ByteBuffer data,
                                                       ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
        }

        public static IMGroupChangeMemberRsp parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            // Resolves to the inherited static parseFrom that takes a prototype, not to this
            // method, because the argument lists differ.
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static IMGroupChangeMemberRsp parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static IMGroupChangeMemberRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static IMGroupChangeMemberRsp parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static IMGroupChangeMemberRsp parseFrom(InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static IMGroupChangeMemberRsp parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static IMGroupChangeMemberRsp parseDelimitedFrom(InputStream input)
                throws IOException {
            // Length-prefixed read for streams that carry several messages.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static IMGroupChangeMemberRsp parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static IMGroupChangeMemberRsp parseFrom(
                CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static IMGroupChangeMemberRsp parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Builder holding the defaults, with no field marked present.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(IMGroupChangeMemberRsp prototype) {
            // Copies prototype's set fields and appends its id lists to the builder's empty ones.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code IMGroupChangeMemberRsp}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        IMGroupChangeMemberRsp, Builder> implements
                IMGroupChangeMemberRspOrBuilder {
            // Construct using IMGroupChangeMemberRsp.newBuilder()
            private Builder() {
                // Starts on DEFAULT_INSTANCE; setters copy before changing anything.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>required uint32 user_id = 1;</code>
             */
            @Override
            public boolean hasUserId() {
                return instance.hasUserId();
            }

            /**
             * <code>required uint32 user_id = 1;</code>
             */
            @Override
            public int getUserId() {
                return instance.getUserId();
            }

            /**
             * <code>required uint32 user_id = 1;</code>
             */
            public Builder setUserId(int value) {
                // Copies first, so a response already returned by build is not altered.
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
             * <code>required .GroupModifyType change_type = 2;</code>
             */
            @Override
            public boolean hasChangeType() {
                return instance.hasChangeType();
            }

            /**
             * <code>required .GroupModifyType change_type = 2;</code>
             */
            @Override
            public IMBaseDefine.GroupModifyType getChangeType() {
                return instance.getChangeType();
            }

            /**
             * <code>required .GroupModifyType change_type = 2;</code>
             */
            public Builder setChangeType(IMBaseDefine.GroupModifyType value) {
                copyOnWrite();
                // Null is rejected inside the private setter, after copyOnWrite.
                instance.setChangeType(value);
                return this;
            }

            /**
             * <code>required .GroupModifyType change_type = 2;</code>
             */
            public Builder clearChangeType() {
                copyOnWrite();
                instance.clearChangeType();
                return this;
            }

            /**
             * <code>required uint32 result_code = 3;</code>
             */
            @Override
            public boolean hasResultCode() {
                return instance.hasResultCode();
            }

            /**
             * <code>required uint32 result_code = 3;</code>
             */
            @Override
            public int getResultCode() {
                return instance.getResultCode();
            }

            /**
             * <code>required uint32 result_code = 3;</code>
             */
            public Builder setResultCode(int value) {
                copyOnWrite();
                instance.setResultCode(value);
                return this;
            }

            /**
             * <code>required uint32 result_code = 3;</code>
             */
            public Builder clearResultCode() {
                copyOnWrite();
                instance.clearResultCode();
                return this;
            }

            /**
             * <code>required uint32 group_id = 4;</code>
             */
            @Override
            public boolean hasGroupId() {
                return instance.hasGroupId();
            }

            /**
             * <code>required uint32 group_id = 4;</code>
             */
            @Override
            public int getGroupId() {
                return instance.getGroupId();
            }

            /**
             * <code>required uint32 group_id = 4;</code>
             */
            public Builder setGroupId(int value) {
                copyOnWrite();
                // Turns on bit 0x8 on the builder's copy, not bit 0x4.
                instance.setGroupId(value);
                return this;
            }

            /**
             * <code>required uint32 group_id = 4;</code>
             */
            public Builder clearGroupId() {
                copyOnWrite();
                instance.clearGroupId();
                return this;
            }

            /**
             * <code>repeated uint32 cur_user_id_list = 5;</code>
             *
             * <pre>
             * current user id list
             * </pre>
             */
            @Override
            public List<Integer>
            getCurUserIdListList() {
                // Read-only view of the list held right now; if the instance later copies its
                // list, the view keeps showing the old one.
                return Collections.unmodifiableList(
                        instance.getCurUserIdListList());
            }

            /**
             * <code>repeated uint32 cur_user_id_list = 5;</code>
             *
             * <pre>
             * current user id list
             * </pre>
             */
            @Override
            public int getCurUserIdListCount() {
                return instance.getCurUserIdListCount();
            }

            /**
             * <code>repeated uint32 cur_user_id_list = 5;</code>
             *
             * <pre>
             * current user id list
             * </pre>
             */
            @Override
            public int getCurUserIdList(int index) {
                return instance.getCurUserIdList(index);
            }

            /**
             * <code>repeated uint32 cur_user_id_list = 5;</code>
             *
             * <pre>
             * current user id list
             * </pre>
             */
            public Builder setCurUserIdList(
                    int index, int value) {
                copyOnWrite();
                // The index must already exist in the list.
                instance.setCurUserIdList(index, value);
                return this;
            }

            /**
             * <code>repeated uint32 cur_user_id_list = 5;</code>
             *
             * <pre>
             * current user id list
             * </pre>
             */
            public Builder addCurUserIdList(int value) {
                copyOnWrite();
                instance.addCurUserIdList(value);
                return this;
            }

            /**
             * <code>repeated uint32 cur_user_id_list = 5;</code>
             *
             * <pre>
             * current user id list
             * </pre>
             */
            public Builder addAllCurUserIdList(
                    Iterable<? extends Integer> values) {
                copyOnWrite();
                // One copyOnWrite for the whole batch of ids.
                instance.addAllCurUserIdList(values);
                return this;
            }

            /**
             * <code>repeated uint32 cur_user_id_list = 5;</code>
             *
             * <pre>
             * current user id list
             * </pre>
             */
            public Builder clearCurUserIdList() {
                copyOnWrite();
                instance.clearCurUserIdList();
                return this;
            }

            /**
             * <code>repeated uint32 chg_user_id_list = 6;</code>
             *
             * <pre>
             * changed user id list
             * </pre>
             */
            @Override
            public List<Integer>
            getChgUserIdListList() {
                // Read-only view of the changed-id list, with the same staleness rule.
                return Collections.unmodifiableList(
                        instance.getChgUserIdListList());
            }

            /**
             * <code>repeated uint32 chg_user_id_list = 6;</code>
             *
             * <pre>
             * changed user id list
             * </pre>
             */
            @Override
            public int getChgUserIdListCount() {
                return instance.getChgUserIdListCount();
            }

            /**
             * <code>repeated uint32 chg_user_id_list = 6;</code>
             *
             * <pre>
             * changed user id list
             * </pre>
             */
            @Override
            public int getChgUserIdList(int index) {
                return instance.getChgUserIdList(index);
            }

            /**
             * <code>repeated uint32 chg_user_id_list = 6;</code>
             *
             * <pre>
             * changed user id list
             * </pre>
             */
            public Builder setChgUserIdList(
                    int index, int value) {
                copyOnWrite();
                instance.setChgUserIdList(index, value);
                return this;
            }

            /**
             * <code>repeated uint32 chg_user_id_list = 6;</code>
             *
             * <pre>
             * changed user id list
             * </pre>
             */
            public Builder addChgUserIdList(int value) {
                copyOnWrite();
                instance.addChgUserIdList(value);
                return this;
            }

            /**
             * <code>repeated uint32 chg_user_id_list = 6;</code>
             *
             * <pre>
             * changed user id list
             * </pre>
             */
            public Builder addAllChgUserIdList(
                    Iterable<? extends Integer> values) {
                copyOnWrite();
                instance.addAllChgUserIdList(values);
                return this;
            }

            /**
             * <code>repeated uint32 chg_user_id_list = 6;</code>
             *
             * <pre>
             * changed user id list
             * </pre>
             */
            public Builder clearChgUserIdList() {
                copyOnWrite();
                // Only field 6 is reset.
                instance.clearChgUserIdList();
                return this;
            }

            /**
             * <code>optional bytes attach_data = 20;</code>
             */
            @Override
            public boolean hasAttachData() {
                return instance.hasAttachData();
            }

            /**
             * <code>optional bytes attach_data = 20;</code>
             */
            @Override
            public ByteString getAttachData() {
                return instance.getAttachData();
            }

            /**
             * <code>optional bytes attach_data = 20;</code>
             */
            public Builder setAttachData(ByteString value) {
                copyOnWrite();
                // Null is rejected by the private setter.
                instance.setAttachData(value);
                return this;
            }

            /**
             * <code>optional bytes attach_data = 20;</code>
             */
            public Builder clearAttachData() {
                copyOnWrite();
                instance.clearAttachData();
                return this;
            }
        }

        /**
         * Dispatcher; the case order differs from the other classes, but each case stands alone
         * apart from the stream merge falling into GET_DEFAULT_INSTANCE.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new IMGroupChangeMemberRsp();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    // A 1 or 0 here would be a stored answer; since nothing in the class stores
                    // one, the checks below always run.
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    ((Boolean) arg0).booleanValue();
                    // Four required fields, tested in the order user_id, change_type, result_code,
                    // group_id; neither id list is tested, so both may be empty.
                    if (!hasUserId()) {
                        return null;
                    }
                    if (!hasChangeType()) {
                        return null;
                    }
                    if (!hasResultCode()) {
                        return null;
                    }
                    if (!hasGroupId()) {
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Freezes both id lists, so a built or parsed message cannot be changed
                    // through the lists it hands out.
                    curUserIdList_.makeImmutable();
                    chgUserIdList_.makeImmutable();
                    return null;
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    IMGroupChangeMemberRsp other = (IMGroupChangeMemberRsp) arg1;
                    // Merge rule for each int: other's value wins only where other's presence bit
                    // is on.
                    userId_ = visitor.visitInt(hasUserId(),
                            userId_, other.hasUserId(), other.userId_);
                    changeType_ = visitor.visitInt(hasChangeType(),
                            changeType_, other.hasChangeType(), other.changeType_);
                    resultCode_ = visitor.visitInt(hasResultCode(),
                            resultCode_, other.hasResultCode(), other.resultCode_);
                    groupId_ = visitor.visitInt(hasGroupId(),
                            groupId_, other.hasGroupId(), other.groupId_);
                    // Merging appends other's ids after this instance's, in that order.
                    curUserIdList_ = visitor.visitIntList(curUserIdList_,
                            other.curUserIdList_);
                    chgUserIdList_ = visitor.visitIntList(chgUserIdList_,
                            other.chgUserIdList_);
                    // Bytes are replaced, not joined, when other has attach_data.
                    attachData_ = visitor.visitByteString(hasAttachData(),
                            attachData_, other.hasAttachData(), other.attachData_);
                    // Bits are unioned only for a real merge.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    // Refuses a null registry before reading; it is not used further in this case.
                    Objects.requireNonNull(extensionRegistry);
                    boolean done = false;
                    while (!done) {
                        try {
                            // readTag yields 0 at the end of input, which case 0 handles.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1, user_id.
                                case 8: {
                                    bitField0_ |= 0x00000001;
                                    userId_ = input.readUInt32();
                                    break;
                                }
                                case 16: {
                                    int rawValue = input.readEnum();
                                    // Unknown enum numbers are kept as varint field 2 in
                                    // unknownFields and hasChangeType stays false, which then
                                    // fails the required check.
                                    if (IMBaseDefine.GroupModifyType.forNumber(rawValue) == null) {
                                        super.mergeVarintField(2, rawValue);
                                    } else {
                                        bitField0_ |= 0x00000002;
                                        changeType_ = rawValue;
                                    }
                                    break;
                                }
                                // Tag 24 is result_code, field 3.
                                case 24: {
                                    bitField0_ |= 0x00000004;
                                    resultCode_ = input.readUInt32();
                                    break;
                                }
                                // Tag 32 is group_id, field 4, stored under bit 0x8.
                                case 32: {
                                    bitField0_ |= 0x00000008;
                                    groupId_ = input.readUInt32();
                                    break;
                                }
                                // Tag 40 is one id for field 5 in unpacked form.
                                case 40: {
                                    if (!curUserIdList_.isModifiable()) {
                                        curUserIdList_ =
                                                mutableCopy(curUserIdList_);
                                    }
                                    curUserIdList_.addInt(input.readUInt32());
                                    break;
                                }
                                // Tag 42 is packed field 5: a byte count, then varints read until
                                // the pushed limit is used up; an empty payload leaves the list
                                // uncopied.
                                case 42: {
                                    int length = input.readRawVarint32();
                                    int limit = input.pushLimit(length);
                                    if (!curUserIdList_.isModifiable() &&
                                            input.getBytesUntilLimit() > 0) {
                                        curUserIdList_ =
                                                mutableCopy(curUserIdList_);
                                    }
                                    while (input.getBytesUntilLimit() > 0) {
                                        curUserIdList_.addInt(input.readUInt32());
                                    }
                                    // Restores the outer limit before the next tag is read.
                                    input.popLimit(limit);
                                    break;
                                }
                                // Tag 48 is one changed id for field 6, unpacked.
                                case 48: {
                                    if (!chgUserIdList_.isModifiable()) {
                                        chgUserIdList_ =
                                                mutableCopy(chgUserIdList_);
                                    }
                                    chgUserIdList_.addInt(input.readUInt32());
                                    break;
                                }
                                // Tag 50 is packed field 6, handled the same way as tag 42.
                                case 50: {
                                    int length = input.readRawVarint32();
                                    int limit = input.pushLimit(length);
                                    if (!chgUserIdList_.isModifiable() &&
                                            input.getBytesUntilLimit() > 0) {
                                        chgUserIdList_ =
                                                mutableCopy(chgUserIdList_);
                                    }
                                    while (input.getBytesUntilLimit() > 0) {
                                        chgUserIdList_.addInt(input.readUInt32());
                                    }
                                    input.popLimit(limit);
                                    break;
                                }
                                // Tag 162 is attach_data, field 20, length-delimited.
                                case 162: {
                                    bitField0_ |= 0x00000010;
                                    attachData_ = input.readBytes();
                                    break;
                                }
                                // Any remaining tag is kept as an unknown field; an end-group tag
                                // stops the loop.
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped to fit the unchecked signature; the library's parse methods
                            // unwrap it again.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException
                                    (new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // Also reached by falling out of MERGE_FROM_STREAM; the parsed data sits in this
                // instance, not in the return value.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked lazy parser creation on the volatile field.
                    Parser<IMGroupChangeMemberRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (IMGroupChangeMemberRsp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<IMGroupChangeMemberRsp>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static IMGroupChangeMemberRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<IMGroupChangeMemberRsp> parser() {
            // Creates the parser on first use through GET_PARSER.
            return DEFAULT_INSTANCE.getParserForType();
        }
  }
  /**
   * Read-only view of a shield-setting request: user, group, shield status and optional attach
   * data.
   */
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
     * Only attach_data needs a starting object; the three int fields begin at 0.
     */
    private IMGroupShieldReq() {
      attachData_ = com.google.protobuf.ByteString.EMPTY;
    }
    /**
     * Presence bits: 0x1 user_id, 0x2 group_id, 0x4 shield_status, 0x8 attach_data.
     */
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
      // A status of 0 set on purpose still reports true; only the bit counts.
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
      // A plain uint32, not an enum, so any number is accepted and passed on as it is.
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
      // Marks field 3 present, so writeTo emits it even when the value is 0.
      shieldStatus_ = value;
    }
    /**
     * <pre>
     屏蔽状态
     * </pre>
     *
     */
    private void clearShieldStatus() {
      // Clears bit 0x4 and zeroes the status; the request then fails IS_INITIALIZED until it is
      // set again.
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
      // Null is refused before any field changes.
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
      // Back to the default instance's empty bytes.
      attachData_ = getDefaultInstance().getAttachData();
    }
  
    /**
     * Present fields are written in order 1, 2, 3, 20, followed by the kept unknown fields.
     */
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
        // shield_status goes out as an unsigned varint; a status of 1 encodes as 0x18 0x01.
        output.writeUInt32(3, shieldStatus_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(20, attachData_);
      }
      unknownFields.writeTo(output);
    }
  
    @Override
    public int getSerializedSize() {
      // Stored after the first computation, -1 meaning not yet computed; nothing here resets it.
      int size = memoizedSerializedSize;
      if (size != -1) return size;
  
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(1, userId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(2, groupId_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // A status of 1 costs one tag byte plus one value byte.
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(3, shieldStatus_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        // Field 20 costs two tag bytes plus its length varint and data.
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(20, attachData_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
  
    public static IMGroupShieldReq parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Parses a copy of the buffer's remaining bytes; user_id, group_id and shield_status must
      // all be present or parsing fails.
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }
    public static IMGroupShieldReq parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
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
      // Length-prefixed read for streams holding several requests.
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
      // Builder holding the default values, no field marked present.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(IMGroupShieldReq prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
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
        // Wraps the shared default; the first write copies it.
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
        copyOnWrite();
        // The private setter runs on the builder's own copy.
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
        // Turns on bit 0x4 on the copy.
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
        // Null is rejected in the private setter, after the copy.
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
  
    /**
     * Only this initializer writes it, so IS_INITIALIZED tests the fields each time.
     */
    private byte memoizedIsInitialized = 2;
    /**
     * Dispatcher; MERGE_FROM_STREAM ends by falling into GET_DEFAULT_INSTANCE.
     */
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
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;
  
          ((Boolean) arg0).booleanValue();
          // Three required fields in order user_id, group_id, shield_status; attach_data is
          // optional.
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
          // Nothing to freeze in this class: no repeated fields.
          return null;
        }
        case VISIT: {
          com.google.protobuf.GeneratedMessageLite.Visitor visitor =
              (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
          IMGroupShieldReq other = (IMGroupShieldReq) arg1;
          // During a merge this keeps the current value unless other's bit 0x1 is set.
          userId_ = visitor.visitInt(
              hasUserId(), userId_,
              other.hasUserId(), other.userId_);
          groupId_ = visitor.visitInt(
              hasGroupId(), groupId_,
              other.hasGroupId(), other.groupId_);
          // shield_status merges like the other ints: other's value wins when present.
          shieldStatus_ = visitor.visitInt(
              hasShieldStatus(), shieldStatus_,
              other.hasShieldStatus(), other.shieldStatus_);
          attachData_ = visitor.visitByteString(
              hasAttachData(), attachData_,
              other.hasAttachData(), other.attachData_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            // Bits are unioned only for merges.
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          // A null registry is refused before reading.
          if (extensionRegistry == null) {
            throw new NullPointerException();
          }
          // The try wraps the whole loop, so the first failure ends the parse.
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Unknown tags are kept for re-emission; an end-group tag stops the loop.
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 8 is field 1, user_id.
                case 8: {
                  bitField0_ |= 0x00000001;
                  userId_ = input.readUInt32();
                  break;
                }
                // Tag 16 is field 2, group_id.
                case 16: {
                  bitField0_ |= 0x00000002;
                  groupId_ = input.readUInt32();
                  break;
                }
                // Tag 24 is shield_status, read as a uint32 with no range check.
                case 24: {
                  bitField0_ |= 0x00000004;
                  shieldStatus_ = input.readUInt32();
                  break;
                }
                // Tag 162 is attach_data, field 20.
                case 162: {
                  bitField0_ |= 0x00000008;
                  attachData_ = input.readBytes();
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Wrapped to fit the unchecked signature, with the partial message attached.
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
          // Lazy parser creation under the class lock.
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
      }
      throw new UnsupportedOperationException();
    }
  
    /**
     * Shared default prototype created at class initialization.
     */
    private static final IMGroupShieldReq DEFAULT_INSTANCE = new IMGroupShieldReq();
  
    public static IMGroupShieldReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
  
    /**
     * Volatile slot for the lazily made parser.
     */
    private static volatile com.google.protobuf.Parser<IMGroupShieldReq> PARSER;
  
    public static com.google.protobuf.Parser<IMGroupShieldReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

    /**
     * Read-only view of a member-change request: requester, change type, group, the member ids
     * involved and optional attach data.
     */
    public interface IMGroupChangeMemberReqOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>required uint32 user_id = 1;</code>
         * @return Whether the userId field is set.
         */
        boolean hasUserId();
        /**
         * <code>required uint32 user_id = 1;</code>
         * @return The userId.
         */
        int getUserId();

        /**
         * <code>required GroupModifyType change_type = 2;</code>
         * @return Whether the changeType field is set.
         */
        boolean hasChangeType();
        /**
         * <code>required GroupModifyType change_type = 2;</code>
         * @return The changeType.
         */
        IMBaseDefine.GroupModifyType getChangeType();

        /**
         * <code>required uint32 group_id = 3;</code>
         * @return Whether the groupId field is set.
         */
        boolean hasGroupId();
        /**
         * <code>required uint32 group_id = 3;</code>
         * @return The groupId.
         */
        int getGroupId();

        /**
         * <code>repeated uint32 member_id_list = 4;</code>
         * @return A list containing the memberIdList.
         */
        List<Integer> getMemberIdListList();
        /**
         * <code>repeated uint32 member_id_list = 4;</code>
         * @return The count of memberIdList.
         */
        int getMemberIdListCount();
        /**
         * <code>repeated uint32 member_id_list = 4;</code>
         * @param index The index of the element to return.
         * @return The memberIdList at the given index.
         */
        int getMemberIdList(int index);

        /**
         * <code>optional bytes attach_data = 20;</code>
         * @return Whether the attachData field is set.
         */
        boolean hasAttachData();
        /**
         * <code>optional bytes attach_data = 20;</code>
         * @return The attachData.
         */
        ByteString getAttachData();
    }
    /**
     * 群组更新，包括增加群成员，删除群成员
     */
    public  static final class IMGroupChangeMemberReq extends
            GeneratedMessageLite<
                    IMGroupChangeMemberReq, IMGroupChangeMemberReq.Builder> implements
            IMGroupChangeMemberReqOrBuilder {
        /**
         * Starting values: change type number 1, the shared empty member list and empty attach
         * bytes.
         */
        private IMGroupChangeMemberReq() {
            changeType_ = 1;
            memberIdList_ = emptyIntList();
            attachData_ = ByteString.EMPTY;
        }
        /**
         * Presence bits: 0x1 user_id, 0x2 change_type, 0x4 group_id, 0x8 attach_data.
         */
        private int bitField0_;
        /**
         * Only this initializer sets the IS_INITIALIZED cache.
         */
        private byte memoizedIsInitialized = 2;
        public static final int USER_ID_FIELD_NUMBER = 1;
        private int userId_;
        /**
         * <code>required uint32 user_id = 1;</code>
         * @return Whether the userId field is set.
         */
        @Override
        public boolean hasUserId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * <code>required uint32 user_id = 1;</code>
         * @return The userId.
         */
        @Override
        public int getUserId() {
            return userId_;
        }
        /**
         * <code>required uint32 user_id = 1;</code>
         * @param value The userId to set.
         */
        private void setUserId(int value) {
            bitField0_ |= 0x00000001;
            userId_ = value;
        }
        /**
         * <code>required uint32 user_id = 1;</code>
         */
        private void clearUserId() {
            bitField0_ = (bitField0_ & ~0x00000001);
            userId_ = 0;
        }

        public static final int CHANGE_TYPE_FIELD_NUMBER = 2;
        private int changeType_;
        /**
         * <code>required GroupModifyType change_type = 2;</code>
         * @return Whether the changeType field is set.
         */
        @Override
        public boolean hasChangeType() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * <code>required GroupModifyType change_type = 2;</code>
         * @return The changeType.
         */
        @Override
        public IMBaseDefine.GroupModifyType getChangeType() {
            // A stored number without a matching constant maps to GROUP_MODIFY_TYPE_ADD, so the
            // result is never null.
            IMBaseDefine.GroupModifyType result = IMBaseDefine.GroupModifyType.forNumber(changeType_);
            return result == null ? IMBaseDefine.GroupModifyType.GROUP_MODIFY_TYPE_ADD : result;
        }
        /**
         * <code>required GroupModifyType change_type = 2;</code>
         * @param value The changeType to set.
         */
        private void setChangeType(IMBaseDefine.GroupModifyType value) {
            // requireNonNull throws before anything is stored; the number is written before the
            // bit here, which makes no difference since nothing runs in between.
            Objects.requireNonNull(value);
            changeType_ = value.getNumber();
            bitField0_ |= 0x00000002;
        }
        /**
         * <code>required GroupModifyType change_type = 2;</code>
         */
        private void clearChangeType() {
            bitField0_ = (bitField0_ & ~0x00000002);
            // The same number 1 as the constructor default.
            changeType_ = 1;
        }

        public static final int GROUP_ID_FIELD_NUMBER = 3;
        private int groupId_;
        /**
         * <code>required uint32 group_id = 3;</code>
         * @return Whether the groupId field is set.
         */
        @Override
        public boolean hasGroupId() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        /**
         * <code>required uint32 group_id = 3;</code>
         * @return The groupId.
         */
        @Override
        public int getGroupId() {
            return groupId_;
        }
        /**
         * <code>required uint32 group_id = 3;</code>
         * @param value The groupId to set.
         */
        private void setGroupId(int value) {
            bitField0_ |= 0x00000004;
            groupId_ = value;
        }
        /**
         * <code>required uint32 group_id = 3;</code>
         */
        private void clearGroupId() {
            bitField0_ = (bitField0_ & ~0x00000004);
            groupId_ = 0;
        }

        public static final int MEMBER_ID_LIST_FIELD_NUMBER = 4;
        /**
         * Ids of the members being changed; the shared empty list until the first add.
         */
        private Internal.IntList memberIdList_;
        /**
         * <code>repeated uint32 member_id_list = 4;</code>
         * @return A list containing the memberIdList.
         */
        @Override
        public List<Integer>
        getMemberIdListList() {
            // Returns the internal list itself, frozen on built or parsed messages.
            return memberIdList_;
        }
        /**
         * <code>repeated uint32 member_id_list = 4;</code>
         * @return The count of memberIdList.
         */
        @Override
        public int getMemberIdListCount() {
            return memberIdList_.size();
        }
        /**
         * <code>repeated uint32 member_id_list = 4;</code>
         * @param index The index of the element to return.
         * @return The memberIdList at the given index.
         */
        @Override
        public int getMemberIdList(int index) {
            return memberIdList_.getInt(index);
        }
        private void ensureMemberIdListIsMutable() {
            // Reads the field once into tmp and replaces it with a mutable copy only when it is
            // shared or frozen.
            Internal.IntList tmp = memberIdList_;
            if (!tmp.isModifiable()) {
                memberIdList_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }
        /**
         * <code>repeated uint32 member_id_list = 4;</code>
         * @param index The index to set the value at.
         * @param value The memberIdList to set.
         */
        private void setMemberIdList(
                int index, int value) {
            ensureMemberIdListIsMutable();
            // Replaces an existing element only; the list does not grow.
            memberIdList_.setInt(index, value);
        }
        /**
         * <code>repeated uint32 member_id_list = 4;</code>
         * @param value The memberIdList to add.
         */
        private void addMemberIdList(int value) {
            ensureMemberIdListIsMutable();
            // Appends; the wire order follows insertion order.
            memberIdList_.addInt(value);
        }
        /**
         * <code>repeated uint32 member_id_list = 4;</code>
         * @param values The memberIdList to add.
         */
        private void addAllMemberIdList(
                Iterable<? extends Integer> values) {
            ensureMemberIdListIsMutable();
            // Appends every value from the iterable, keeping the existing ones.
            AbstractMessageLite.
                    addAll(values, memberIdList_);
        }
        /**
         * <code>repeated uint32 member_id_list = 4;</code>
         */
        private void clearMemberIdList() {
            // Fresh empty list; earlier references keep the old ids.
            memberIdList_ = emptyIntList();
        }

        public static final int ATTACH_DATA_FIELD_NUMBER = 20;
        private ByteString attachData_;
        /**
         * <code>optional bytes attach_data = 20;</code>
         * @return Whether the attachData field is set.
         */
        @Override
        public boolean hasAttachData() {
            // attach_data uses bit 0x8.
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        /**
         * <code>optional bytes attach_data = 20;</code>
         * @return The attachData.
         */
        @Override
        public ByteString getAttachData() {
            return attachData_;
        }
        /**
         * <code>optional bytes attach_data = 20;</code>
         * @param value The attachData to set.
         */
        private void setAttachData(ByteString value) {
            // Null is rejected before any change.
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000008;
            attachData_ = value;
        }
        /**
         * <code>optional bytes attach_data = 20;</code>
         */
        private void clearAttachData() {
            bitField0_ = (bitField0_ & ~0x00000008);
            // Resets to the default empty bytes.
            attachData_ = getDefaultInstance().getAttachData();
        }

        /**
         * Writes fields 1, 2, 3, every member id as its own field 4, then field 20 and the kept
         * unknown fields.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, userId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeEnum(2, changeType_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeUInt32(3, groupId_);
            }
            // Unpacked: the tag byte 0x20 precedes each member id.
            for (int i = 0; i < memberIdList_.size(); i++) {
                output.writeUInt32(4, memberIdList_.getInt(i));
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeBytes(20, attachData_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // Stored total, -1 until first computed.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeUInt32Size(1, userId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeEnumSize(2, changeType_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeUInt32Size(3, groupId_);
            }
            {
                int dataSize = 0;
                for (int i = 0; i < memberIdList_.size(); i++) {
                    dataSize += CodedOutputStream
                            .computeUInt32SizeNoTag(memberIdList_.getInt(i));
                }
                size += dataSize;
                // One tag byte per member id plus the value bytes: [7, 1000] gives 1 + 2 value
                // bytes and 2 tag bytes, 5 in all.
                size += 1 * getMemberIdListList().size();
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                // Two tag bytes for field 20, then its length and data.
                size += CodedOutputStream
                        .computeBytesSize(20, attachData_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static IMGroupChangeMemberReq parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            // Copies the remaining buffer bytes; fails when user_id, change_type or group_id is
            // absent.
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
        }
        public static IMGroupChangeMemberReq parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
        }
        public static IMGroupChangeMemberReq parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static IMGroupChangeMemberReq parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static IMGroupChangeMemberReq parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static IMGroupChangeMemberReq parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static IMGroupChangeMemberReq parseFrom(InputStream input)
                throws IOException {
            // Reads the whole stream as one message.
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static IMGroupChangeMemberReq parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static IMGroupChangeMemberReq parseDelimitedFrom(InputStream input)
                throws IOException {
            // Length-prefixed read.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static IMGroupChangeMemberReq parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static IMGroupChangeMemberReq parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static IMGroupChangeMemberReq parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Builder holding the defaults, narrowed by the cast.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(IMGroupChangeMemberReq prototype) {
            // Defaults merged with the prototype's set fields and member ids.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * 群组更新，包括增加群成员，删除群成员
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        IMGroupChangeMemberReq, Builder> implements
                IMGroupChangeMemberReqOrBuilder {
            // Construct using com.valtetia.im.protobuf.IMGroup.IMGroupChangeMemberReq.newBuilder()
            private Builder() {
                // Wraps the shared default until the first write.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>required uint32 user_id = 1;</code>
             * @return Whether the userId field is set.
             */
            @Override
            public boolean hasUserId() {
                return instance.hasUserId();
            }
            /**
             * <code>required uint32 user_id = 1;</code>
             * @return The userId.
             */
            @Override
            public int getUserId() {
                return instance.getUserId();
            }
            /**
             * <code>required uint32 user_id = 1;</code>
             * @param value The userId to set.
             * @return This builder for chaining.
             */
            public Builder setUserId(int value) {
                // Copies before writing, so built requests stay unchanged.
                copyOnWrite();
                instance.setUserId(value);
                return this;
            }
            /**
             * <code>required uint32 user_id = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearUserId() {
                copyOnWrite();
                instance.clearUserId();
                return this;
            }

            /**
             * <code>required GroupModifyType change_type = 2;</code>
             * @return Whether the changeType field is set.
             */
            @Override
            public boolean hasChangeType() {
                return instance.hasChangeType();
            }
            /**
             * <code>required GroupModifyType change_type = 2;</code>
             * @return The changeType.
             */
            @Override
            public IMBaseDefine.GroupModifyType getChangeType() {
                return instance.getChangeType();
            }
            /**
             * <code>required GroupModifyType change_type = 2;</code>
             * @param value The changeType to set.
             * @return This builder for chaining.
             */
            public Builder setChangeType(IMBaseDefine.GroupModifyType value) {
                // The null check happens inside the private setter, after the copy.
                copyOnWrite();
                instance.setChangeType(value);
                return this;
            }
            /**
             * <code>required GroupModifyType change_type = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearChangeType() {
                copyOnWrite();
                instance.clearChangeType();
                return this;
            }

            /**
             * <code>required uint32 group_id = 3;</code>
             * @return Whether the groupId field is set.
             */
            @Override
            public boolean hasGroupId() {
                return instance.hasGroupId();
            }
            /**
             * <code>required uint32 group_id = 3;</code>
             * @return The groupId.
             */
            @Override
            public int getGroupId() {
                return instance.getGroupId();
            }
            /**
             * <code>required uint32 group_id = 3;</code>
             * @param value The groupId to set.
             * @return This builder for chaining.
             */
            public Builder setGroupId(int value) {
                copyOnWrite();
                instance.setGroupId(value);
                return this;
            }
            /**
             * <code>required uint32 group_id = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearGroupId() {
                copyOnWrite();
                instance.clearGroupId();
                return this;
            }

            /**
             * <code>repeated uint32 member_id_list = 4;</code>
             * @return A list containing the memberIdList.
             */
            @Override
            public List<Integer>
            getMemberIdListList() {
                // Read-only view; it stops following the builder if the instance later copies its
                // list.
                return Collections.unmodifiableList(
                        instance.getMemberIdListList());
            }
            /**
             * <code>repeated uint32 member_id_list = 4;</code>
             * @return The count of memberIdList.
             */
            @Override
            public int getMemberIdListCount() {
                return instance.getMemberIdListCount();
            }
            /**
             * <code>repeated uint32 member_id_list = 4;</code>
             * @param index The index of the element to return.
             * @return The memberIdList at the given index.
             */
            @Override
            public int getMemberIdList(int index) {
                return instance.getMemberIdList(index);
            }
            /**
             * <code>repeated uint32 member_id_list = 4;</code>
             * @param index The index to set the value at.
             * @param value The memberIdList to set.
             * @return This builder for chaining.
             */
            public Builder setMemberIdList(
                    int index, int value) {
                // The index must already exist.
                copyOnWrite();
                instance.setMemberIdList(index, value);
                return this;
            }
            /**
             * <code>repeated uint32 member_id_list = 4;</code>
             * @param value The memberIdList to add.
             * @return This builder for chaining.
             */
            public Builder addMemberIdList(int value) {
                copyOnWrite();
                instance.addMemberIdList(value);
                return this;
            }
            /**
             * <code>repeated uint32 member_id_list = 4;</code>
             * @param values The memberIdList to add.
             * @return This builder for chaining.
             */
            public Builder addAllMemberIdList(
                    Iterable<? extends Integer> values) {
                copyOnWrite();
                // One copy for the whole batch of member ids.
                instance.addAllMemberIdList(values);
                return this;
            }
            /**
             * <code>repeated uint32 member_id_list = 4;</code>
             * @return This builder for chaining.
             */
            public Builder clearMemberIdList() {
                copyOnWrite();
                // Resets the member list only.
                instance.clearMemberIdList();
                return this;
            }

            /**
             * <code>optional bytes attach_data = 20;</code>
             * @return Whether the attachData field is set.
             */
            @Override
            public boolean hasAttachData() {
                return instance.hasAttachData();
            }
            /**
             * <code>optional bytes attach_data = 20;</code>
             * @return The attachData.
             */
            @Override
            public ByteString getAttachData() {
                return instance.getAttachData();
            }
            /**
             * <code>optional bytes attach_data = 20;</code>
             * @param value The attachData to set.
             * @return This builder for chaining.
             */
            public Builder setAttachData(ByteString value) {
                copyOnWrite();
                instance.setAttachData(value);
                return this;
            }
            /**
             * <code>optional bytes attach_data = 20;</code>
             * @return This builder for chaining.
             */
            public Builder clearAttachData() {
                copyOnWrite();
                instance.clearAttachData();
                return this;
            }
        }
        /**
         * Dispatcher with the usual cases; only the stream merge falls through, into
         * GET_DEFAULT_INSTANCE.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new IMGroupChangeMemberReq();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    // the memoize flag is unboxed but not used
                    ((Boolean) arg0).booleanValue();
                    // Required fields: user_id, change_type, group_id; member_id_list may be
                    // empty.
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
                    // Freezes the member list in place.
                    memberIdList_.makeImmutable();
                    return null;
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    IMGroupChangeMemberReq other = (IMGroupChangeMemberReq) arg1;
                    // Merge rule: other's value wins where other's bit is on.
                    userId_ = visitor.visitInt(hasUserId(), userId_,
                            other.hasUserId(), other.userId_);
                    changeType_ = visitor.visitInt(hasChangeType(), changeType_,
                            other.hasChangeType(), other.changeType_);
                    groupId_ = visitor.visitInt(hasGroupId(), groupId_,
                            other.hasGroupId(), other.groupId_);
                    // Appends other's member ids after this instance's.
                    memberIdList_ = visitor.visitIntList(memberIdList_, other.memberIdList_);
                    attachData_ = visitor.visitByteString(hasAttachData(), attachData_,
                            other.hasAttachData(), other.attachData_);
                    // Bits are unioned only for a merge.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    // Casts and null-checks the registry in one step; it is not used further here.
                    Objects.requireNonNull((ExtensionRegistryLite) arg1);
                    try {
                        boolean done = false;
                        while (!done) {
                            // readTag yields 0 at the end, handled by case 0.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1, user_id.
                                case 8: {
                                    bitField0_ |= 0x00000001;
                                    userId_ = input.readUInt32();
                                    break;
                                }
                                // Tag 16 is change_type; the raw number is checked against the
                                // enum first.
                                case 16: {
                                    int rawValue = input.readEnum();
                                    // Unknown numbers are kept as varint field 2 in unknownFields
                                    // and the bit stays off.
                                    if (IMBaseDefine.GroupModifyType.forNumber(rawValue) == null) {
                                        super.mergeVarintField(2, rawValue);
                                    } else {
                                        bitField0_ |= 0x00000002;
                                        changeType_ = rawValue;
                                    }
                                    break;
                                }
                                // Tag 24 is group_id, field 3.
                                case 24: {
                                    bitField0_ |= 0x00000004;
                                    groupId_ = input.readUInt32();
                                    break;
                                }
                                // Tag 32 is one unpacked member id.
                                case 32: {
                                    if (!memberIdList_.isModifiable()) {
                                        memberIdList_ =
                                                GeneratedMessageLite.mutableCopy(memberIdList_);
                                    }
                                    memberIdList_.addInt(input.readUInt32());
                                    break;
                                }
                                case 34: {
                                    // packed encoding of member_id_list
                                    int limit = input.pushLimit(input.readRawVarint32());
                                    // Copies only when the packed payload has bytes, so an empty
                                    // packed field changes nothing.
                                    if (!memberIdList_.isModifiable() && input.getBytesUntilLimit() > 0) {
                                        memberIdList_ =
                                                GeneratedMessageLite.mutableCopy(memberIdList_);
                                    }
                                    // Reads varints until the pushed limit is used up.
                                    while (input.getBytesUntilLimit() > 0) {
                                        memberIdList_.addInt(input.readUInt32());
                                    }
                                    // Restores the outer limit before the next tag.
                                    input.popLimit(limit);
                                    break;
                                }
                                // Tag 162 is attach_data.
                                case 162: {
                                    bitField0_ |= 0x00000008;
                                    attachData_ = input.readBytes();
                                    break;
                                }
                                // Unknown tags are kept; an end-group tag stops the loop.
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped to fit the unchecked signature.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Lazy parser creation.
                    Parser<IMGroupChangeMemberReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (IMGroupChangeMemberReq.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<IMGroupChangeMemberReq>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }


        /**
         * Shared default prototype.
         */
        private static final IMGroupChangeMemberReq DEFAULT_INSTANCE = new IMGroupChangeMemberReq();

        public static IMGroupChangeMemberReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Volatile slot for the lazy parser.
         */
        private static volatile Parser<IMGroupChangeMemberReq> PARSER;

        public static Parser<IMGroupChangeMemberReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

  /**
   * Response to a group creation: user_id, result_code and group_name are required, group_id and
   * attach_data are optional, and user_id_list carries member ids.
   */
  public static final class IMGroupCreateRsp extends
      com.google.protobuf.GeneratedMessageLite<
          IMGroupCreateRsp, IMGroupCreateRsp.Builder> implements
      IMGroupCreateRspOrBuilder {
    /**
     * Starting values: empty name, the shared empty id list and empty attach bytes.
     */
    private IMGroupCreateRsp() {
      groupName_ = "";
      userIdList_ = emptyIntList();
      attachData_ = com.google.protobuf.ByteString.EMPTY;
    }
    /**
     * Presence bits: 0x1 user_id, 0x2 result_code, 0x4 group_id, 0x8 group_name, 0x10 attach_data.
     */
    private int bitField0_;
    /**
     * Three states for the cached result: 2 means not yet computed, 1 means initialized, 0 means
     * missing a required field.
     */
    private byte memoizedIsInitialized = 2;
    public static final int USER_ID_FIELD_NUMBER = 1;
    private int userId_;
    /**
     * <pre>
     * 请求端id， int32类型
     * </pre>
     *
     * <code>required uint32 user_id = 1;</code>
     */
    @java.lang.Override
    public boolean hasUserId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <pre>
     * 请求端id， int32类型
     * </pre>
     *
     * <code>required uint32 user_id = 1;</code>
     */
    @java.lang.Override
    public int getUserId() {
      return userId_;
    }
    /**
     * <pre>
     * 请求端id， int32类型
     * </pre>
     *
     * <code>required uint32 user_id = 1;</code>
     */
    private void setUserId(int value) {
      bitField0_ |= 0x00000001;
      userId_ = value;
    }
    /**
     * <pre>
     * 请求端id， int32类型
     * </pre>
     *
     * <code>required uint32 user_id = 1;</code>
     */
    private void clearUserId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      userId_ = 0;
    }

    public static final int RESULT_CODE_FIELD_NUMBER = 2;
    private int resultCode_;
    /**
     * <pre>
     * 创建群组结果，int32类型
     * </pre>
     *
     * <code>required uint32 result_code = 2;</code>
     */
    @java.lang.Override
    public boolean hasResultCode() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <pre>
     * 创建群组结果，int32类型
     * </pre>
     *
     * <code>required uint32 result_code = 2;</code>
     */
    @java.lang.Override
    public int getResultCode() {
      return resultCode_;
    }
    /**
     * <pre>
     * 创建群组结果，int32类型
     * </pre>
     *
     * <code>required uint32 result_code = 2;</code>
     */
    private void setResultCode(int value) {
      bitField0_ |= 0x00000002;
      resultCode_ = value;
    }
    /**
     * <pre>
     * 创建群组结果，int32类型
     * </pre>
     *
     * <code>required uint32 result_code = 2;</code>
     */
    private void clearResultCode() {
      bitField0_ = (bitField0_ & ~0x00000002);
      resultCode_ = 0;
    }

    public static final int GROUP_ID_FIELD_NUMBER = 3;
    private int groupId_;
    /**
     * <pre>
     * 群组id，用于关联新建立的群组，int32类型
     * </pre>
     *
     * <code>optional uint32 group_id = 3;</code>
     */
    @java.lang.Override
    public boolean hasGroupId() {
      // group_id is optional here, so check this before relying on getGroupId, which returns 0
      // when it is absent.
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <pre>
     * 群组id，用于关联新建立的群组，int32类型
     * </pre>
     *
     * <code>optional uint32 group_id = 3;</code>
     */
    @java.lang.Override
    public int getGroupId() {
      return groupId_;
    }
    /**
     * <pre>
     * 群组id，用于关联新建立的群组，int32类型
     * </pre>
     *
     * <code>optional uint32 group_id = 3;</code>
     */
    private void setGroupId(int value) {
      bitField0_ |= 0x00000004;
      groupId_ = value;
    }
    /**
     * <pre>
     * 群组id，用于关联新建立的群组，int32类型
     * </pre>
     *
     * <code>optional uint32 group_id = 3;</code>
     */
    private void clearGroupId() {
      bitField0_ = (bitField0_ & ~0x00000004);
      groupId_ = 0;
    }

    public static final int GROUP_NAME_FIELD_NUMBER = 4;
    /**
     * Held as a decoded Java String; bytes are produced from it on demand.
     */
    private java.lang.String groupName_;
    /**
     * <pre>
     * 群组名称，utf-8
     * </pre>
     *
     * <code>required string group_name = 4;</code>
     */
    @java.lang.Override
    public boolean hasGroupName() {
      // Bit 0x8; an empty name set on purpose still counts as present.
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <pre>
     * 群组名称，utf-8
     * </pre>
     *
     * <code>required string group_name = 4;</code>
     */
    @java.lang.Override
    public java.lang.String getGroupName() {
      // Returns the empty string when never set.
      return groupName_;
    }
    /**
     * <pre>
     * 群组名称，utf-8
     * </pre>
     *
     * <code>required string group_name = 4;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getGroupNameBytes() {
      // Encodes the name to UTF-8 on every call, building a new ByteString each time.
      return com.google.protobuf.ByteString.copyFromUtf8(groupName_);
    }
    /**
     * <pre>
     * 群组名称，utf-8
     * </pre>
     *
     * <code>required string group_name = 4;</code>
     */
    private void setGroupName(
        java.lang.String value) {
      // Null is rejected before the bit is set.
      java.util.Objects.requireNonNull(value);
      bitField0_ |= 0x00000008;
      groupName_ = value;
    }
    /**
     * <pre>
     * 群组名称，utf-8
     * </pre>
     *
     * <code>required string group_name = 4;</code>
     */
    private void clearGroupName() {
      bitField0_ = (bitField0_ & ~0x00000008);
      // Restores the default instance's name, the empty string.
      groupName_ = getDefaultInstance().getGroupName();
    }
    /**
     * <pre>
     * 群组名称，utf-8
     * </pre>
     *
     * <code>required string group_name = 4;</code>
     */
    private void setGroupNameBytes(
        com.google.protobuf.ByteString value) {
      // Decodes the bytes as UTF-8 and stores the resulting String; the bytes themselves are not
      // kept.
      java.util.Objects.requireNonNull(value);
      bitField0_ |= 0x00000008;
      groupName_ = value.toStringUtf8();
    }

    public static final int USER_ID_LIST_FIELD_NUMBER = 5;
    private com.google.protobuf.Internal.IntList userIdList_;
    /**
     * <pre>
     * 群组成员的id列表，是int32类型
     * </pre>
     *
     * <code>repeated uint32 user_id_list = 5;</code>
     */
    @java.lang.Override    
    public java.util.List<java.lang.Integer>
        getUserIdListList() {
      // Returns the internal list itself.
      return userIdList_;
    }
    /**
     * <pre>
     * 群组成员的id列表，是int32类型
     * </pre>
     *
     * <code>repeated uint32 user_id_list = 5;</code>
     */
    @java.lang.Override
    public int getUserIdListCount() {
      return userIdList_.size();
    }
    /**
     * <pre>
     * 群组成员的id列表，是int32类型
     * </pre>
     *
     * <code>repeated uint32 user_id_list = 5;</code>
     */
    @java.lang.Override
    public int getUserIdList(int index) {
      // Valid indexes are 0 to getUserIdListCount minus 1.
      return userIdList_.getInt(index);
    }
    private void ensureUserIdListIsMutable() {
      // The first write swaps the shared or frozen list for a mutable copy.
      if (!userIdList_.isModifiable()) {
        userIdList_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(userIdList_);
       }
    }
    /**
     * <pre>
     * 群组成员的id列表，是int32类型
     * </pre>
     *
     * <code>repeated uint32 user_id_list = 5;</code>
     */
    private void setUserIdList(
        int index, int value) {
      ensureUserIdListIsMutable();
      userIdList_.setInt(index, value);
    }
    /**
     * <pre>
     * 群组成员的id列表，是int32类型
     * </pre>
     *
     * <code>repeated uint32 user_id_list = 5;</code>
     */
    private void addUserIdList(int value) {
      ensureUserIdListIsMutable();
      // Appends one member id.
      userIdList_.addInt(value);
    }
    /**
     * <pre>
     * 群组成员的id列表，是int32类型
     * </pre>
     *
     * <code>repeated uint32 user_id_list = 5;</code>
     */
    private void addAllUserIdList(
        java.lang.Iterable<? extends java.lang.Integer> values) {
      ensureUserIdListIsMutable();
      // Appends every value, keeping the ids already stored.
      com.google.protobuf.AbstractMessageLite.addAll(
          values, userIdList_);
    }
    /**
     * <pre>
     * 群组成员的id列表，是int32类型
     * </pre>
     *
     * <code>repeated uint32 user_id_list = 5;</code>
     */
    private void clearUserIdList() {
      // Fresh empty list; earlier references keep their ids.
      userIdList_ = emptyIntList();
    }

    public static final int ATTACH_DATA_FIELD_NUMBER = 20;
    private com.google.protobuf.ByteString attachData_;
    /**
     * <pre>
     * 透传参数
     * </pre>
     *
     * <code>optional bytes attach_data = 20;</code>
     */
    @java.lang.Override
    public boolean hasAttachData() {
      // attach_data uses bit 0x10.
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <pre>
     * 透传参数
     * </pre>
     *
     * <code>optional bytes attach_data = 20;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getAttachData() {
      return attachData_;
    }
    /**
     * <pre>
     * 透传参数
     * </pre>
     *
     * <code>optional bytes attach_data = 20;</code>
     */
    private void setAttachData(com.google.protobuf.ByteString value) {
      // Null is rejected before the bit is set.
      java.util.Objects.requireNonNull(value);
      bitField0_ |= 0x00000010;
      attachData_ = value;
    }
    /**
     * <pre>
     * 透传参数
     * </pre>
     *
     * <code>optional bytes attach_data = 20;</code>
     */
    private void clearAttachData() {
      bitField0_ = (bitField0_ & ~0x00000010);
      // Back to empty bytes.
      attachData_ = getDefaultInstance().getAttachData();
    }

    /**
     * Wire order: fields 1, 2, 3, 4, each id of field 5, then field 20 and the kept unknown
     * fields.
     */
    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, userId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt32(2, resultCode_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeUInt32(3, groupId_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        // Writes the name length-delimited as UTF-8: "team" becomes tag 0x22, length 0x04 and four
        // bytes.
        output.writeString(4, getGroupName());
      }
      // Unpacked, with the tag byte 0x28 before each id.
      for (int i = 0; i < userIdList_.size(); i++) {
        output.writeUInt32(5, userIdList_.getInt(i));
      }
      // Field 20 last, with its two-byte tag.
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(20, attachData_);
      }
      unknownFields.writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
      // Stored total, -1 until first computed.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(1, userId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(2, resultCode_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(3, groupId_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        // The name "team" costs 1 tag byte + 1 length byte + 4 data bytes = 6.
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(4, getGroupName());
      }
      {
        int dataSize = 0;
        for (int i = 0; i < userIdList_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeUInt32SizeNoTag(userIdList_.getInt(i));
        }
        size += dataSize;
        // One tag byte per id, added after the value bytes.
        size += 1 * getUserIdListList().size();
      }
      // Two tag bytes plus length and data for field 20.
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(20, attachData_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static IMGroupCreateRsp parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Parses a copy of the buffer; fails unless user_id, result_code and group_name are present.
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }
    public static IMGroupCreateRsp parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }
    public static IMGroupCreateRsp parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static IMGroupCreateRsp parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static IMGroupCreateRsp parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static IMGroupCreateRsp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static IMGroupCreateRsp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static IMGroupCreateRsp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static IMGroupCreateRsp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      // Length-prefixed read.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static IMGroupCreateRsp parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static IMGroupCreateRsp parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static IMGroupCreateRsp parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Builder holding the defaults.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(IMGroupCreateRsp prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          IMGroupCreateRsp, Builder> implements
        IMGroupCreateRspOrBuilder {
      // Construct using com.valtetia.im.protobuf.IMGroup.IMGroupCreateRsp.newBuilder()
      private Builder() {
        // Wraps the shared default until the first write.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * 请求端id， int32类型
       * </pre>
       *
       * <code>required uint32 user_id = 1;</code>
       */
      @java.lang.Override
      public boolean hasUserId() {
        return instance.hasUserId();
      }
      /**
       * <pre>
       * 请求端id， int32类型
       * </pre>
       *
       * <code>required uint32 user_id = 1;</code>
       */
      @java.lang.Override
      public int getUserId() {
        return instance.getUserId();
      }
      /**
       * <pre>
       * 请求端id， int32类型
       * </pre>
       *
       * <code>required uint32 user_id = 1;</code>
       */
      public Builder setUserId(int value) {
        // Copies before writing.
        copyOnWrite();
        instance.setUserId(value);
        return this;
      }
      /**
       * <pre>
       * 请求端id， int32类型
       * </pre>
       *
       * <code>required uint32 user_id = 1;</code>
       */
      public Builder clearUserId() {
        copyOnWrite();
        instance.clearUserId();
        return this;
      }

      /**
       * <pre>
       * 创建群组结果，int32类型
       * </pre>
       *
       * <code>required uint32 result_code = 2;</code>
       */
      @java.lang.Override
      public boolean hasResultCode() {
        return instance.hasResultCode();
      }
      /**
       * <pre>
       * 创建群组结果，int32类型
       * </pre>
       *
       * <code>required uint32 result_code = 2;</code>
       */
      @java.lang.Override
      public int getResultCode() {
        return instance.getResultCode();
      }
      /**
       * <pre>
       * 创建群组结果，int32类型
       * </pre>
       *
       * <code>required uint32 result_code = 2;</code>
       */
      public Builder setResultCode(int value) {
        copyOnWrite();
        instance.setResultCode(value);
        return this;
      }
      /**
       * <pre>
       * 创建群组结果，int32类型
       * </pre>
       *
       * <code>required uint32 result_code = 2;</code>
       */
      public Builder clearResultCode() {
        copyOnWrite();
        instance.clearResultCode();
        return this;
      }

      /**
       * <pre>
       * 群组id，用于关联新建立的群组，int32类型
       * </pre>
       *
       * <code>optional uint32 group_id = 3;</code>
       */
      @java.lang.Override
      public boolean hasGroupId() {
        return instance.hasGroupId();
      }
      /**
       * <pre>
       * 群组id，用于关联新建立的群组，int32类型
       * </pre>
       *
       * <code>optional uint32 group_id = 3;</code>
       */
      @java.lang.Override
      public int getGroupId() {
        return instance.getGroupId();
      }
      /**
       * <pre>
       * 群组id，用于关联新建立的群组，int32类型
       * </pre>
       *
       * <code>optional uint32 group_id = 3;</code>
       */
      public Builder setGroupId(int value) {
        copyOnWrite();
        instance.setGroupId(value);
        return this;
      }
      /**
       * <pre>
       * 群组id，用于关联新建立的群组，int32类型
       * </pre>
       *
       * <code>optional uint32 group_id = 3;</code>
       */
      public Builder clearGroupId() {
        copyOnWrite();
        instance.clearGroupId();
        return this;
      }

      /**
       * <pre>
       * 群组名称，utf-8
       * </pre>
       *
       * <code>required string group_name = 4;</code>
       */
      @java.lang.Override
      public boolean hasGroupName() {
        return instance.hasGroupName();
      }
      /**
       * <pre>
       * 群组名称，utf-8
       * </pre>
       *
       * <code>required string group_name = 4;</code>
       */
      @java.lang.Override
      public java.lang.String getGroupName() {
        return instance.getGroupName();
      }
      /**
       * <pre>
       * 群组名称，utf-8
       * </pre>
       *
       * <code>required string group_name = 4;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getGroupNameBytes() {
        return instance.getGroupNameBytes();
      }
      /**
       * <pre>
       * 群组名称，utf-8
       * </pre>
       *
       * <code>required string group_name = 4;</code>
       */
      public Builder setGroupName(
          java.lang.String value) {
        // Null is rejected inside the private setter, after the copy.
        copyOnWrite();
        instance.setGroupName(value);
        return this;
      }
      /**
       * <pre>
       * 群组名称，utf-8
       * </pre>
       *
       * <code>required string group_name = 4;</code>
       */
      public Builder clearGroupName() {
        copyOnWrite();
        instance.clearGroupName();
        return this;
      }
      /**
       * <pre>
       * 群组名称，utf-8
       * </pre>
       *
       * <code>required string group_name = 4;</code>
       */
      public Builder setGroupNameBytes(
          com.google.protobuf.ByteString value) {
        // Stores a String decoded from the bytes.
        copyOnWrite();
        instance.setGroupNameBytes(value);
        return this;
      }

      /**
       * <pre>
       * 群组成员的id列表，是int32类型
       * </pre>
       *
       * <code>repeated uint32 user_id_list = 5;</code>
       */
      @java.lang.Override
      public java.util.List<java.lang.Integer>
          getUserIdListList() {
        // Read-only view of the current list object.
        return java.util.Collections.unmodifiableList(
            instance.getUserIdListList());
      }
      /**
       * <pre>
       * 群组成员的id列表，是int32类型
       * </pre>
       *
       * <code>repeated uint32 user_id_list = 5;</code>
       */
      @java.lang.Override
      public int getUserIdListCount() {
        return instance.getUserIdListCount();
      }/**
       * <pre>
       * 群组成员的id列表，是int32类型
       * </pre>
       *
       * <code>repeated uint32 user_id_list = 5;</code>
       */
      @java.lang.Override
      public int getUserIdList(int index) {
        return instance.getUserIdList(index);
      }
      /**
       * <pre>
       * 群组成员的id列表，是int32类型
       * </pre>
       *
       * <code>repeated uint32 user_id_list = 5;</code>
       */
      public Builder setUserIdList(
          int index, int value) {
        // The index must already exist.
        copyOnWrite();
        instance.setUserIdList(index, value);
        return this;
      }
      /**
       * <pre>
       * 群组成员的id列表，是int32类型
       * </pre>
       *
       * <code>repeated uint32 user_id_list = 5;</code>
       */
      public Builder addUserIdList(int value) {
        copyOnWrite();
        instance.addUserIdList(value);
        return this;
      }
      /**
       * <pre>
       * 群组成员的id列表，是int32类型
       * </pre>
       *
       * <code>repeated uint32 user_id_list = 5;</code>
       */
      public Builder addAllUserIdList(
          java.lang.Iterable<? extends java.lang.Integer> values) {
        // One copy for the whole batch.
        copyOnWrite();
        instance.addAllUserIdList(values);
        return this;
      }
      /**
       * <pre>
       * 群组成员的id列表，是int32类型
       * </pre>
       *
       * <code>repeated uint32 user_id_list = 5;</code>
       */
      public Builder clearUserIdList() {
        copyOnWrite();
        instance.clearUserIdList();
        return this;
      }

      /**
       * <pre>
       * 透传参数
       * </pre>
       *
       * <code>optional bytes attach_data = 20;</code>
       */
      @java.lang.Override
      public boolean hasAttachData() {
        return instance.hasAttachData();
      }
      /**
       * <pre>
       * 透传参数
       * </pre>
       *
       * <code>optional bytes attach_data = 20;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString getAttachData() {
        return instance.getAttachData();
      }
      /**
       * <pre>
       * 透传参数
       * </pre>
       *
       * <code>optional bytes attach_data = 20;</code>
       */
      public Builder setAttachData(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAttachData(value);
        return this;
      }
      /**
       * <pre>
       * 透传参数
       * </pre>
       *
       * <code>optional bytes attach_data = 20;</code>
       */
      public Builder clearAttachData() {
        copyOnWrite();
        instance.clearAttachData();
        return this;
      }
    }
    /**
     * Dispatcher; only the stream merge falls through, into GET_DEFAULT_INSTANCE.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new IMGroupCreateRsp();
        }
        case NEW_BUILDER: {
          // A fresh builder that starts from this class's default.
          return new IMGroupCreateRsp.Builder();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          // the memoize flag is read but the result is not memoized here
          ((Boolean) arg0).booleanValue();
          // Tests user_id, result_code and group_name; group_id is optional and not tested, nor is
          // the id list.
          if (!hasUserId()) {
            return null;
          }
          if (!hasResultCode()) {
            return null;
          }
          if (!hasGroupName()) {
            return null;
          }
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes the id list in place.
          userIdList_.makeImmutable();
          return null;
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
           IMGroupCreateRsp other = (IMGroupCreateRsp) arg1;
          // Merge rule for each int: other's value wins where present.
          userId_ = visitor.visitInt(hasUserId(), userId_,
              other.hasUserId(), other.userId_);
          resultCode_ = visitor.visitInt(hasResultCode(), resultCode_,
              other.hasResultCode(), other.resultCode_);
          groupId_ = visitor.visitInt(hasGroupId(), groupId_,
              other.hasGroupId(), other.groupId_);
          // The name merges like a scalar: other's String replaces this one when other's bit is
          // on.
          groupName_ = visitor.visitString(hasGroupName(), groupName_,
              other.hasGroupName(), other.groupName_);
          // Appends other's ids.
          userIdList_= visitor.visitIntList(userIdList_, other.userIdList_);
          attachData_ = visitor.visitByteString(hasAttachData(), attachData_,
              other.hasAttachData(), other.attachData_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            // Bits are unioned only for a merge.
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          // A null registry is refused before reading.
          if (extensionRegistry == null) {
            throw new NullPointerException();
          }
          try {
            boolean done = false;
            while (!done) {
              // readTag yields 0 at the end, handled by case 0.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Unknown tags are kept; an end-group tag stops the loop.
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 8 is user_id.
                case 8: {
                  bitField0_ |= 0x00000001;
                  userId_ = input.readUInt32();
                  break;
                }
                // Tag 16 is result_code here, a plain uint32.
                case 16: {
                  bitField0_ |= 0x00000002;
                  resultCode_ = input.readUInt32();
                  break;
                }
                // Tag 24 is group_id, bit 0x4.
                case 24: {
                  bitField0_ |= 0x00000004;
                  groupId_ = input.readUInt32();
                  break;
                }
                case 34: {
                  // Tag 34 is group_name: readString decodes it before the bit is set, so a failed
                  // read leaves the field unmarked.
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000008;
                  groupName_ = s;
                  break;
                }
                // Tag 40 is one unpacked member id.
                case 40: {
                  if (!userIdList_.isModifiable()) {
                    userIdList_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(userIdList_);
                  }
                  userIdList_.addInt(input.readUInt32());
                  break;
                }
                // Tag 42 is packed member ids, read up to the pushed limit.
                case 42: {
                  int length = input.readRawVarint32();
                  int limit = input.pushLimit(length);
                  if (!userIdList_.isModifiable() &&
                      input.getBytesUntilLimit() > 0) {
                    userIdList_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(userIdList_);
                  }
                  while (input.getBytesUntilLimit() > 0) {
                    userIdList_.addInt(input.readUInt32());
                  }
                  // Restores the outer limit.
                  input.popLimit(limit);
                  break;
                }
                // Tag 162 is attach_data.
                case 162: {
                  bitField0_ |= 0x00000010;
                  attachData_ = input.readBytes();
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Wrapped to fit the unchecked signature.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
          // falls through to return the default instance
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Lazy parser creation.
          com.google.protobuf.Parser<IMGroupCreateRsp> parser = PARSER;
          if (parser == null) {
            synchronized (IMGroupCreateRsp.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<IMGroupCreateRsp>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
    }
    throw new UnsupportedOperationException();
    }


    /**
     * Shared default prototype.
     */
    private static final IMGroupCreateRsp DEFAULT_INSTANCE = new IMGroupCreateRsp();

    public static IMGroupCreateRsp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Volatile slot for the lazy parser.
     */
    private static volatile com.google.protobuf.Parser<IMGroupCreateRsp> PARSER;

    public static com.google.protobuf.Parser<IMGroupCreateRsp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read-only view shared by IMGroupCreateRsp and its Builder.
   */
  public interface IMGroupCreateRspOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * 请求端id， int32类型
     * </pre>
     *
     * <code>required uint32 user_id = 1;</code>
     */
    boolean hasUserId();
    /**
     * <pre>
     * 请求端id， int32类型
     * </pre>
     *
     * <code>required uint32 user_id = 1;</code>
     */
    int getUserId();

    /**
     * <pre>
     * 创建群组结果，int32类型
     * </pre>
     *
     * <code>required uint32 result_code = 2;</code>
     */
    boolean hasResultCode();
    /**
     * <pre>
     * 创建群组结果，int32类型
     * </pre>
     *
     * <code>required uint32 result_code = 2;</code>
     */
    int getResultCode();

    /**
     * <pre>
     * 群组id，用于关联新建立的群组，int32类型
     * </pre>
     *
     * <code>optional uint32 group_id = 3;</code>
     */
    boolean hasGroupId();
    /**
     * <pre>
     * 群组id，用于关联新建立的群组，int32类型
     * </pre>
     *
     * <code>optional uint32 group_id = 3;</code>
     */
    int getGroupId();

    /**
     * <pre>
     * 群组名称，utf-8
     * </pre>
     *
     * <code>required string group_name = 4;</code>
     */
    boolean hasGroupName();
    /**
     * <pre>
     * 群组名称，utf-8
     * </pre>
     *
     * <code>required string group_name = 4;</code>
     */
    java.lang.String getGroupName();
    /**
     * <pre>
     * 群组名称，utf-8
     * </pre>
     *
     * <code>required string group_name = 4;</code>
     */
    com.google.protobuf.ByteString
        getGroupNameBytes();

    /**
     * <pre>
     * 群组成员的id列表，是int32类型
     * </pre>
     *
     * <code>repeated uint32 user_id_list = 5;</code>
     */
    java.util.List<java.lang.Integer> getUserIdListList();
    /**
     * <pre>
     * 群组成员的id列表，是int32类型
     * </pre>
     *
     * <code>repeated uint32 user_id_list = 5;</code>
     */
    int getUserIdListCount();
    /**
     * <pre>
     * 群组成员的id列表，是int32类型
     * </pre>
     *
     * <code>repeated uint32 user_id_list = 5;</code>
     */
    int getUserIdList(int index);

    /**
     * <pre>
     * 透传参数
     * </pre>
     *
     * <code>optional bytes attach_data = 20;</code>
     */
    boolean hasAttachData();
    /**
     * <pre>
     * 透传参数
     * </pre>
     *
     * <code>optional bytes attach_data = 20;</code>
     */
    com.google.protobuf.ByteString getAttachData();
  }
    /**
     * Read-only view of a group-creation request: requester, group type, name, avatar, member ids
     * and attach data.
     */
    public interface IMGroupCreateReqOrBuilder extends
        MessageLiteOrBuilder {
    
        /**
         * <code>required uint32 user_id = 1;</code>
         */
        boolean hasUserId();
        /**
         * <code>required uint32 user_id = 1;</code>
         */
        int getUserId();
    
        /**
         * <code>required GroupType group_type = 2;</code>
         */
        boolean hasGroupType();
        /**
         * <code>required GroupType group_type = 2;</code>
         */
        IMBaseDefine.GroupType getGroupType();
    
    
        /**
         * <code>required string group_name = 3;</code>
         */
        boolean hasGroupName();
        /**
         * <code>required string group_name = 3;</code>
         */
        String getGroupName();
        /**
         * <code>required string group_name = 3;</code>
         */
        ByteString
            getGroupNameBytes();
    
        /**
         * <code>required string group_avatar = 4;</code>
         */
        boolean hasGroupAvatar();
        /**
         * <code>required string group_avatar = 4;</code>
         */
        String getGroupAvatar();
        /**
         * <code>required string group_avatar = 4;</code>
         */
        ByteString
            getGroupAvatarBytes();
    
        /**
         * <code>repeated uint32 member_id_list = 5;</code>
         */
        List<Integer> getMemberIdListList();
        /**
         * <code>repeated uint32 member_id_list = 5;</code>
         */
        int getMemberIdListCount();
        /**
         * <code>repeated uint32 member_id_list = 5;</code>
         */
        int getMemberIdList(int index);
    
        /**
         * <code>optional bytes attach_data = 20;</code>
         */
        boolean hasAttachData();
        /**
         * <code>optional bytes attach_data = 20;</code>
         */
        ByteString getAttachData();
    }
    /**
     * <pre>
     * 创建群
     * </pre>
     */
    public  static final class IMGroupCreateReq extends
            GeneratedMessageLite<
                IMGroupCreateReq, IMGroupCreateReq.Builder> implements
                    IMGroupCreateReqOrBuilder {
        /**
         * Starting values: group type number 2, empty name and avatar, the shared empty member
         * list and empty attach bytes.
         */
        private IMGroupCreateReq() {
            this.groupType_ = 2;
            this.groupName_ = "";
            this.groupAvatar_ = "";
            memberIdList_ = emptyIntList();
            this.attachData_ = ByteString.EMPTY;
        }
        /**
         * Presence bits: 0x1 user_id, 0x2 group_type, 0x4 group_name, 0x8 group_avatar, 0x10
         * attach_data.
         */
        private int bitField0_;
        /**
         * Three-state cache for the required-field check: 2 means not yet computed, 1 means
         * initialized, 0 means missing a required field.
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
            bitField0_ = (bitField0_ & ~0x00000001);
            userId_ = 0;
        }
    
        public static final int GROUP_TYPE_FIELD_NUMBER = 2;
        private int groupType_;
        /**
         * <code>required GroupType group_type = 2;</code>
         */
        public boolean hasGroupType() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * <code>required GroupType group_type = 2;</code>
         */
        public IMBaseDefine.GroupType getGroupType() {
            // A stored number without a matching constant maps to GROUP_TYPE_TMP, so the result is
            // never null.
            IMBaseDefine.GroupType result = IMBaseDefine.GroupType.forNumber(groupType_);
            return result == null ? IMBaseDefine.GroupType.GROUP_TYPE_TMP : result;
        }
        /**
         * <code>required GroupType group_type = 2;</code>
         */
        private void setGroupType(IMBaseDefine.GroupType value) {
            // Null is rejected first; then the bit and the number are stored.
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000002;
            groupType_ = value.getNumber();
        }
        /**
         * <code>required GroupType group_type = 2;</code>
         */
        private void clearGroupType() {
            bitField0_ = (bitField0_ & ~0x00000002);
            // Restores number 2, as the constructor does.
            groupType_ = 2;
        }
    
        public static final int GROUP_NAME_FIELD_NUMBER = 3;
        private String groupName_;
        /**
         * <code>required string group_name = 3;</code>
         */
        public boolean hasGroupName() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        /**
         * <code>required string group_name = 3;</code>
         */
        public String getGroupName() {
            return groupName_;
        }
        /**
         * <code>required string group_name = 3;</code>
         */
        public ByteString
            getGroupNameBytes() {
            // Encodes the name to UTF-8 on every call.
            return ByteString.copyFromUtf8(groupName_);
        }
        /**
         * <code>required string group_name = 3;</code>
         */
        private void setGroupName(
            String value) {
            // Null is rejected before the bit is set.
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000004;
            groupName_ = value;
        }
        /**
         * <code>required string group_name = 3;</code>
         */
        private void clearGroupName() {
            bitField0_ = (bitField0_ & ~0x00000004);
            // Resets to the empty string.
            groupName_ = getDefaultInstance().getGroupName();
        }
        /**
         * <code>required string group_name = 3;</code>
         */
        private void setGroupNameBytes(
            ByteString value) {
            // The String is decoded before the bit is set; null input is refused first.
            Objects.requireNonNull(value);
    
            groupName_ = value.toStringUtf8();
            bitField0_ |= 0x00000004;
        }
    
        public static final int GROUP_AVATAR_FIELD_NUMBER = 4;
        private String groupAvatar_;
        /**
         * <code>required string group_avatar = 4;</code>
         */
        public boolean hasGroupAvatar() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        /**
         * <code>required string group_avatar = 4;</code>
         */
        public String getGroupAvatar() {
            // The empty string when unset.
            return groupAvatar_;
        }
        /**
         * <code>required string group_avatar = 4;</code>
         */
        public ByteString
            getGroupAvatarBytes() {
            // A new UTF-8 ByteString on every call.
            return ByteString.copyFromUtf8(groupAvatar_);
        }
        /**
         * <code>required string group_avatar = 4;</code>
         */
        private void setGroupAvatar(
            String value) {
            // Null is rejected before the bit is set.
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000008;
            groupAvatar_ = value;
        }
        /**
         * <code>required string group_avatar = 4;</code>
         */
        private void clearGroupAvatar() {
            bitField0_ = (bitField0_ & ~0x00000008);
            // Reset to the empty string.
            groupAvatar_ = getDefaultInstance().getGroupAvatar();
        }
        /**
         * <code>required string group_avatar = 4;</code>
         */
        private void setGroupAvatarBytes(
            ByteString value) {
            // Decodes the avatar bytes as UTF-8 and keeps only the String.
            Objects.requireNonNull(value);
    
            groupAvatar_ = value.toStringUtf8();
            bitField0_ |= 0x00000008;
        }
    
        public static final int MEMBER_ID_LIST_FIELD_NUMBER = 5;
        private Internal.IntList memberIdList_;
        /**
         * <code>repeated uint32 member_id_list = 5;</code>
         */
        public List<Integer>
            getMemberIdListList() {
            // Returns the internal list itself.
            return memberIdList_;
        }
        /**
         * <code>repeated uint32 member_id_list = 5;</code>
         */
        public int getMemberIdListCount() {
            return memberIdList_.size();
        }
        /**
         * <code>repeated uint32 member_id_list = 5;</code>
         */
        public int getMemberIdList(int index) {
            // Valid indexes are 0 to getMemberIdListCount minus 1.
            return memberIdList_.getInt(index);
        }
        private void ensureMemberIdListIsMutable() {
            // The first write swaps the shared or frozen list for a mutable copy.
            if (!memberIdList_.isModifiable()) {
                memberIdList_ =
                    GeneratedMessageLite.mutableCopy(memberIdList_);
            }
        }
        /**
         * <code>repeated uint32 member_id_list = 5;</code>
         */
        private void setMemberIdList(
            int index, int value) {
            ensureMemberIdListIsMutable();
            memberIdList_.setInt(index, value);
        }
        /**
         * <code>repeated uint32 member_id_list = 5;</code>
         */
        private void addMemberIdList(int value) {
            ensureMemberIdListIsMutable();
            // Appends one member id.
            memberIdList_.addInt(value);
        }
        /**
         * <code>repeated uint32 member_id_list = 5;</code>
         */
        private void addAllMemberIdList(
            Iterable<? extends Integer> values) {
            ensureMemberIdListIsMutable();
            // Appends every value from the iterable.
            AbstractMessageLite.addAll(
                    values, memberIdList_);
        }
        /**
         * <code>repeated uint32 member_id_list = 5;</code>
         */
        private void clearMemberIdList() {
            // Fresh empty list; earlier references keep their ids.
            memberIdList_ = emptyIntList();
        }
    
        public static final int ATTACH_DATA_FIELD_NUMBER = 20;
        private ByteString attachData_;
        /**
         * <code>optional bytes attach_data = 20;</code>
         */
        public boolean hasAttachData() {
            // attach_data uses bit 0x10.
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }
        /**
         * <code>optional bytes attach_data = 20;</code>
         */
        public ByteString getAttachData() {
            return attachData_;
        }
        /**
         * <code>optional bytes attach_data = 20;</code>
         */
        private void setAttachData(ByteString value) {
            // Null is refused before any change.
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000010;
            attachData_ = value;
        }
        /**
         * <code>optional bytes attach_data = 20;</code>
         */
        private void clearAttachData() {
    
            // Back to empty bytes.
            bitField0_ = (bitField0_ & ~0x00000010);
            attachData_ = getDefaultInstance().getAttachData();
        }
    
        /**
         * Writes fields 1 through 4, each member id as field 5, then field 20 and the kept unknown
         * fields.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
    
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, userId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // group_type goes out as its stored number.
                output.writeEnum(2, groupType_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                // Tag 0x1A is field 3, length-delimited UTF-8.
                output.writeString(3, getGroupName());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                // Tag 0x22 is field 4, the avatar string.
                output.writeString(4, getGroupAvatar());
            }
            // Unpacked, with the tag byte 0x28 before each member id.
            for (int i = 0; i < memberIdList_.size(); i++) {
                output.writeUInt32(5, memberIdList_.getInt(i));
            }
            // Field 20 last.
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeBytes(20, attachData_);
            }
            unknownFields.writeTo(output);
        }
    
        @Override
        public int getSerializedSize() {
            // Stored total, -1 until first computed.
            int size = memoizedSerializedSize;
            if (size != -1) return size;
    
            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeUInt32Size(1, userId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeEnumSize(2, groupType_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                // One tag byte, the length varint and the UTF-8 length of the name.
                size += CodedOutputStream
                        .computeStringSize(3, getGroupName());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeStringSize(4, getGroupAvatar());
            }
            {
                int dataSize = 0;
                for (int i = 0; i < memberIdList_.size(); i++) {
                    dataSize += CodedOutputStream
                        .computeUInt32SizeNoTag(memberIdList_.getInt(i));
                }
                size += dataSize;
                // One tag byte per member id.
                size += 1 * getMemberIdListList().size();
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeBytesSize(20, attachData_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }
    
        public static IMGroupCreateReq parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            // Parses a copy of the buffer; user_id, group_type, group_name and group_avatar must
            // all be present.
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
        }
        public static IMGroupCreateReq parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
        }
        public static IMGroupCreateReq parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static IMGroupCreateReq parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static IMGroupCreateReq parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static IMGroupCreateReq parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static IMGroupCreateReq parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static IMGroupCreateReq parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static IMGroupCreateReq parseDelimitedFrom(InputStream input)
                throws IOException {
            // Length-prefixed read.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static IMGroupCreateReq parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static IMGroupCreateReq parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static IMGroupCreateReq parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
    
        public static Builder newBuilder() {
            // Builder holding the defaults.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(IMGroupCreateReq prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
    
        /**
         * <pre>
         * 创建群
         * </pre>
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        IMGroupCreateReq, Builder>
                implements
                        IMGroupCreateReqOrBuilder {
            // Construct using com.valtetia.im.protobuf.IMGroup.IMGroupCreateReq.newBuilder()
            private Builder() {
                // Wraps the shared default until the first write.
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
                // Copies before writing.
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
             * <code>required GroupType group_type = 2;</code>
             */
            public boolean hasGroupType() {
                return instance.hasGroupType();
            }
            /**
             * <code>required GroupType group_type = 2;</code>
             */
            public IMBaseDefine.GroupType getGroupType() {
                return instance.getGroupType();
            }
            /**
             * <code>required GroupType group_type = 2;</code>
             */
            public Builder setGroupType(IMBaseDefine.GroupType value) {
                // Null is rejected in the private setter, after the copy.
                copyOnWrite();
                instance.setGroupType(value);
                return this;
            }
            /**
             * <code>required GroupType group_type = 2;</code>
             */
            public Builder clearGroupType() {
                copyOnWrite();
                instance.clearGroupType();
                return this;
            }
    
    
            /**
             * <code>required string group_name = 3;</code>
             */
            public boolean hasGroupName() {
                return instance.hasGroupName();
            }
            /**
             * <code>required string group_name = 3;</code>
             */
            public String getGroupName() {
                return instance.getGroupName();
            }
            /**
             * <code>required string group_name = 3;</code>
             */
            public ByteString
                getGroupNameBytes() {
                return instance.getGroupNameBytes();
            }
            /**
             * <code>required string group_name = 3;</code>
             */
            public Builder setGroupName(
                    String value) {
                // Same copy-then-check order for the name.
                copyOnWrite();
                instance.setGroupName(value);
                return this;
            }
            /**
             * <code>required string group_name = 3;</code>
             */
            public Builder clearGroupName() {
                copyOnWrite();
                instance.clearGroupName();
                return this;
            }
            /**
             * <code>required string group_name = 3;</code>
             */
            public Builder setGroupNameBytes(
                    ByteString value) {
                // Stores a String decoded from the bytes.
                copyOnWrite();
                instance.setGroupNameBytes(value);
                return this;
            }
    
            /**
             * <code>required string group_avatar = 4;</code>
             */
            public boolean hasGroupAvatar() {
                return instance.hasGroupAvatar();
            }
            /**
             * <code>required string group_avatar = 4;</code>
             */
            public String getGroupAvatar() {
                return instance.getGroupAvatar();
            }
            /**
             * <code>required string group_avatar = 4;</code>
             */
            public ByteString
                getGroupAvatarBytes() {
                return instance.getGroupAvatarBytes();
            }
            /**
             * <code>required string group_avatar = 4;</code>
             */
            public Builder setGroupAvatar(
                    String value) {
                copyOnWrite();
                instance.setGroupAvatar(value);
                return this;
            }
            /**
             * <code>required string group_avatar = 4;</code>
             */
            public Builder clearGroupAvatar() {
                copyOnWrite();
                instance.clearGroupAvatar();
                return this;
            }
            /**
             * <code>required string group_avatar = 4;</code>
             */
            public Builder setGroupAvatarBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setGroupAvatarBytes(value);
                return this;
            }
    
            /**
             * <code>repeated uint32 member_id_list = 5;</code>
             */
            public List<Integer>
                getMemberIdListList() {
                // Read-only view of the current list object.
                return Collections.unmodifiableList(
                        instance.getMemberIdListList());
            }
            /**
             * <code>repeated uint32 member_id_list = 5;</code>
             */
            public int getMemberIdListCount() {
                return instance.getMemberIdListCount();
            }
            /**
             * <code>repeated uint32 member_id_list = 5;</code>
             */
            public int getMemberIdList(int index) {
                return instance.getMemberIdList(index);
            }
            /**
             * <code>repeated uint32 member_id_list = 5;</code>
             */
            public Builder setMemberIdList(
                    int index, int value) {
                copyOnWrite();
                instance.setMemberIdList(index, value);
                return this;
            }
            /**
             * <code>repeated uint32 member_id_list = 5;</code>
             */
            public Builder addMemberIdList(int value) {
                copyOnWrite();
                instance.addMemberIdList(value);
                return this;
            }
            /**
             * <code>repeated uint32 member_id_list = 5;</code>
             */
            public Builder addAllMemberIdList(
                    Iterable<? extends Integer> values) {
                copyOnWrite();
                // One copy for the whole batch.
                instance.addAllMemberIdList(values);
                return this;
            }
            /**
             * <code>repeated uint32 member_id_list = 5;</code>
             */
            public Builder clearMemberIdList() {
                copyOnWrite();
                instance.clearMemberIdList();
                return this;
            }
    
            /**
             * <code>optional bytes attach_data = 20;</code>
             */
            public boolean hasAttachData() {
                return instance.hasAttachData();
            }
            /**
             * <code>optional bytes attach_data = 20;</code>
             */
            public ByteString getAttachData() {
                return instance.getAttachData();
            }
            /**
             * <code>optional bytes attach_data = 20;</code>
             */
            public Builder setAttachData(ByteString value) {
                copyOnWrite();
                instance.setAttachData(value);
                return this;
            }
            /**
             * <code>optional bytes attach_data = 20;</code>
             */
            public Builder clearAttachData() {
                copyOnWrite();
                instance.clearAttachData();
                return this;
            }
        }
        /**
         * Dispatcher with no default case, so an operation it does not handle reaches the throw
         * after the switch.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new IMGroupCreateReq();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;
    
                    ((Boolean) arg0).booleanValue();
                    // Four required fields: user_id, group_type, group_name, group_avatar; an
                    // empty string counts once its bit is set.
                    if (!hasUserId()) {
                        return null;
                    }
                    if (!hasGroupType()) {
                        return null;
                    }
                    if (!hasGroupName()) {
                        return null;
                    }
                    if (!hasGroupAvatar()) {
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Freezes the member list.
                    memberIdList_.makeImmutable();
                    return null;
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    IMGroupCreateReq other = (IMGroupCreateReq) arg1;
                    // Merge rule for each int: other's value wins where present.
                    userId_ = visitor.visitInt(hasUserId(), userId_,
                        other.hasUserId(), other.userId_);
                    groupType_ = visitor.visitInt(hasGroupType(), groupType_,
                        other.hasGroupType(), other.groupType_);
                    // Strings are replaced by other's when other has them.
                    groupName_ = visitor.visitString(
                        hasGroupName(), groupName_,
                        other.hasGroupName(), other.groupName_);
                    groupAvatar_ = visitor.visitString(
                        hasGroupAvatar(), groupAvatar_,
                        other.hasGroupAvatar(), other.groupAvatar_);
                    // Appends other's member ids.
                    memberIdList_ = visitor.visitIntList(memberIdList_, other.memberIdList_);
                    attachData_ = visitor.visitByteString(
                        hasAttachData(), attachData_,
                        other.hasAttachData(), other.attachData_);
                    // Bits are unioned only for a merge.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    // A null registry is refused before reading.
                    if (extensionRegistry == null) {
                        throw new NullPointerException();
                    }
                    boolean done = false;
                    while (!done) {
                        // The try sits inside the loop; both handlers throw, so the first failure
                        // ends the parse.
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is user_id.
                                case 8: {
                                    bitField0_ |= 0x00000001;
                                    userId_ = input.readUInt32();
                                    break;
                                }
                                // Tag 16 is group_type.
                                case 16: {
                                    int rawValue = input.readEnum();
                                    // Unknown numbers are kept as varint field 2 and the bit stays
                                    // off, which fails the required check.
                                    if (IMBaseDefine.GroupType.forNumber(rawValue) == null) {
                                        super.mergeVarintField(2, rawValue);
                                    } else {
                                        bitField0_ |= 0x00000002;
                                        groupType_ = rawValue;
                                    }
                                    break;
                                }
                                // Tag 26 is field 3 length-delimited (3 << 3 | 2): group_name.
                                case 26: {
                                    String s = input.readString();
                                    bitField0_ |= 0x00000004;
                                    groupName_ = s;
                                    break;
                                }
                                // Tag 34 is field 4: group_avatar.
                                case 34: {
                                    String s = input.readString();
                                    bitField0_ |= 0x00000008;
                                    groupAvatar_ = s;
                                    break;
                                }
                                // Tag 40 is one unpacked member id.
                                case 40: {
                                    if (!memberIdList_.isModifiable()) {
                                        memberIdList_ =
                                            GeneratedMessageLite.mutableCopy(memberIdList_);
                                    }
                                    memberIdList_.addInt(input.readUInt32());
                                    break;
                                }
                                // Tag 42 is packed member ids.
                                case 42: {
                                    int length = input.readRawVarint32();
                                    int limit = input.pushLimit(length);
                                    if (!memberIdList_.isModifiable() &&
                                        input.getBytesUntilLimit() > 0) {
                                        memberIdList_ =
                                            GeneratedMessageLite.mutableCopy(memberIdList_);
                                    }
                                    while (input.getBytesUntilLimit() > 0) {
                                        memberIdList_.addInt(input.readUInt32());
                                    }
                                    // Restores the outer limit.
                                    input.popLimit(limit);
                                    break;
                                }
                                // Tag 162 is attach_data.
                                case 162: {
                                    bitField0_ |= 0x00000010;
                                    attachData_ = input.readBytes();
                                    break;
                                }
                                // Unknown tags are kept; an end-group tag stops the loop.
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped to fit the unchecked signature.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // fall through
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Lazy parser creation.
                    Parser<IMGroupCreateReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (IMGroupCreateReq.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                    new DefaultInstanceBasedParser<IMGroupCreateReq>(
                                        DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }
    
    
        /**
         * Shared default prototype.
         */
        private static final IMGroupCreateReq DEFAULT_INSTANCE = new IMGroupCreateReq();
    
        public static IMGroupCreateReq getDefaultInstance() {
          return DEFAULT_INSTANCE;
        }
    
        /**
         * Volatile slot for the lazy parser.
         */
        private static volatile Parser<IMGroupCreateReq> PARSER;
    
        public static Parser<IMGroupCreateReq> parser() {
          return DEFAULT_INSTANCE.getParserForType();
        }
      }


  /**
   * Response carrying a user_id, a list of GroupInfo messages and optional attach data; unlike the
   * id lists elsewhere, the list holds nested messages, each written length-delimited.
   */
  public  static final class IMGroupInfoListRsp extends
      com.google.protobuf.GeneratedMessageLite<
          IMGroupInfoListRsp, IMGroupInfoListRsp.Builder> implements
      IMGroupInfoListRspOrBuilder {
    /**
     * Starting values: the shared empty message list and empty attach bytes.
     */
    private IMGroupInfoListRsp() {
      groupInfoList_ = emptyProtobufList();
      attachData_ = com.google.protobuf.ByteString.EMPTY;
    }
    /**
     * Presence bits: 0x1 user_id, 0x2 attach_data (field 20); the GroupInfo list has no bit.
     */
    private int bitField0_;
    /**
     * Cache for IS_INITIALIZED, set only by this initializer.
     */
    private byte memoizedIsInitialized = 2;
    public static final int USER_ID_FIELD_NUMBER = 1;
    private int userId_;
    /**
     * <code>optional uint32 user_id = 1;</code>
     * @return Whether the userId field is set.
     */
    @Override
    public boolean hasUserId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional uint32 user_id = 1;</code>
     * @return The userId.
     */
    @Override
    public int getUserId() {
      return userId_;
    }
    /**
     * <code>optional uint32 user_id = 1;</code>
     * @param value The userId to set.
     */
    private void setUserId(int value) {
      bitField0_ |= 0x00000001;
      userId_ = value;
    }
    /**
     * <code>optional uint32 user_id = 1;</code>
     */
    private void clearUserId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      userId_ = 0;
    }

    public static final int GROUP_INFO_LIST_FIELD_NUMBER = 2;
    /**
     * Nested GroupInfo messages in order; the shared empty list until the first write.
     */
    private com.google.protobuf.Internal.ProtobufList<
        com.valtetia.im.protobuf.IMBaseDefine.GroupInfo> groupInfoList_;
    /**
     * <code>repeated GroupInfo group_info_list = 2;</code>
     */
    @Override
    public List<com.valtetia.im.protobuf.IMBaseDefine.GroupInfo> getGroupInfoListList() {
      // Returns the internal list itself.
      return groupInfoList_;
    }
    /**
     * <code>repeated GroupInfo group_info_list = 2;</code>
     */
    public List<? extends com.valtetia.im.protobuf.IMBaseDefine.GroupInfoOrBuilder>
        getGroupInfoListOrBuilderList() {
      // The same list typed as the OrBuilder view, for callers that only read.
      return groupInfoList_;
    }
    /**
     * <code>repeated GroupInfo group_info_list = 2;</code>
     */
    @Override
    public int getGroupInfoListCount() {
      return groupInfoList_.size();
    }
    /**
     * <code>repeated GroupInfo group_info_list = 2;</code>
     */
    @Override
    public com.valtetia.im.protobuf.IMBaseDefine.GroupInfo getGroupInfoList(int index) {
      // Valid indexes are 0 to getGroupInfoListCount minus 1.
      return groupInfoList_.get(index);
    }
    /**
     * <code>repeated GroupInfo group_info_list = 2;</code>
     */
    public com.valtetia.im.protobuf.IMBaseDefine.GroupInfoOrBuilder getGroupInfoListOrBuilder(
        int index) {
      return groupInfoList_.get(index);
    }
    private void ensureGroupInfoListIsMutable() {
      // The first write swaps the shared or frozen list for a mutable copy.
      if (!groupInfoList_.isModifiable()) {
        groupInfoList_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(groupInfoList_);
       }
    }

    /**
     * <code>repeated GroupInfo group_info_list = 2;</code>
     */
    private void setGroupInfoList(
        int index, com.valtetia.im.protobuf.IMBaseDefine.GroupInfo value) {
      // value.getClass() dereferences value, throwing NullPointerException on null before the list
      // is touched.
      value.getClass();
      ensureGroupInfoListIsMutable();
      groupInfoList_.set(index, value);
    }
    /**
     * <code>repeated GroupInfo group_info_list = 2;</code>
     */
    private void setGroupInfoList(
        int index, com.valtetia.im.protobuf.IMBaseDefine.GroupInfo.Builder builderForValue) {
      ensureGroupInfoListIsMutable();
      // Builds the builder's message at this moment; later changes to that builder do not reach
      // the list, and build throws if the GroupInfo is not initialized.
      groupInfoList_.set(index, builderForValue.build());
    }
    /**
     * <code>repeated GroupInfo group_info_list = 2;</code>
     */
    private void addGroupInfoList(com.valtetia.im.protobuf.IMBaseDefine.GroupInfo value) {
      value.getClass();
      ensureGroupInfoListIsMutable();
      // Appends one entry.
      groupInfoList_.add(value);
    }
    /**
     * <code>repeated GroupInfo group_info_list = 2;</code>
     */
    private void addGroupInfoList(
        int index, com.valtetia.im.protobuf.IMBaseDefine.GroupInfo value) {
      value.getClass();
      ensureGroupInfoListIsMutable();
      // Inserts at index and shifts later entries right; index may equal the size.
      groupInfoList_.add(index, value);
    }
    /**
     * <code>repeated GroupInfo group_info_list = 2;</code>
     */
    private void addGroupInfoList(
        com.valtetia.im.protobuf.IMBaseDefine.GroupInfo.Builder builderForValue) {
      ensureGroupInfoListIsMutable();
      // Appends the message built from the builder now.
      groupInfoList_.add(builderForValue.build());
    }
    /**
     * <code>repeated GroupInfo group_info_list = 2;</code>
     */
    private void addGroupInfoList(
        int index, com.valtetia.im.protobuf.IMBaseDefine.GroupInfo.Builder builderForValue) {
      ensureGroupInfoListIsMutable();
      // Inserts the message built from the builder now.
      groupInfoList_.add(index, builderForValue.build());
    }
    /**
     * <code>repeated GroupInfo group_info_list = 2;</code>
     */
    private void addAllGroupInfoList(
        Iterable<? extends com.valtetia.im.protobuf.IMBaseDefine.GroupInfo> values) {
      ensureGroupInfoListIsMutable();
      // Appends every value in iteration order.
      com.google.protobuf.AbstractMessageLite.addAll(
          values, groupInfoList_);
    }
    /**
     * <code>repeated GroupInfo group_info_list = 2;</code>
     */
    private void clearGroupInfoList() {
      // Fresh empty list.
      groupInfoList_ = emptyProtobufList();
    }
    /**
     * <code>repeated GroupInfo group_info_list = 2;</code>
     */
    private void removeGroupInfoList(int index) {
      // Removes the entry and shifts later ones left.
      ensureGroupInfoListIsMutable();
      groupInfoList_.remove(index);
    }

    public static final int ATTACH_DATA_FIELD_NUMBER = 20;
    private com.google.protobuf.ByteString attachData_;
    /**
     * <code>optional bytes attach_data = 20;</code>
     * @return Whether the attachData field is set.
     */
    @Override
    public boolean hasAttachData() {
      // attach_data uses bit 0x2.
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional bytes attach_data = 20;</code>
     * @return The attachData.
     */
    @Override
    public com.google.protobuf.ByteString getAttachData() {
      return attachData_;
    }
    /**
     * <code>optional bytes attach_data = 20;</code>
     * @param value The attachData to set.
     */
    private void setAttachData(com.google.protobuf.ByteString value) {
      // The getClass call rejects null before the bit is set.
      value.getClass();
      bitField0_ |= 0x00000002;
      attachData_ = value;
    }
    /**
     * <code>optional bytes attach_data = 20;</code>
     */
    private void clearAttachData() {
      bitField0_ = (bitField0_ & ~0x00000002);
      // Back to empty bytes.
      attachData_ = getDefaultInstance().getAttachData();
    }

    /**
     * Writes user_id, each GroupInfo as a length-delimited field 2, then attach_data and the kept
     * unknown fields.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, userId_);
      }
      for (int i = 0; i < groupInfoList_.size(); i++) {
        // writeMessage emits tag 0x12, the nested message's size as a varint, then its bytes.
        output.writeMessage(2, groupInfoList_.get(i));
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(20, attachData_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // Stored total, -1 until first computed.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(1, userId_);
      }
      for (int i = 0; i < groupInfoList_.size(); i++) {
        // computeMessageSize counts the tag, the length varint and the nested size: a 10-byte
        // GroupInfo adds 1 + 1 + 10 = 12.
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, groupInfoList_.get(i));
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(20, attachData_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static IMGroupInfoListRsp parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      // Parses a copy of the buffer; user_id must be present and every GroupInfo initialized.
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }
    public static IMGroupInfoListRsp parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }
    public static IMGroupInfoListRsp parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static IMGroupInfoListRsp parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static IMGroupInfoListRsp parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static IMGroupInfoListRsp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static IMGroupInfoListRsp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static IMGroupInfoListRsp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static IMGroupInfoListRsp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      // Length-prefixed read.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static IMGroupInfoListRsp parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static IMGroupInfoListRsp parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static IMGroupInfoListRsp parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Builder holding the defaults.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(IMGroupInfoListRsp prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          IMGroupInfoListRsp, Builder> implements
        IMGroupInfoListRspOrBuilder {
      // Construct using com.valtetia.im.protobuf.IMGroup.IMGroupInfoListRsp.newBuilder()
      private Builder() {
        // Wraps the shared default until the first write.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional uint32 user_id = 1;</code>
       * @return Whether the userId field is set.
       */
      @Override
      public boolean hasUserId() {
        return instance.hasUserId();
      }
      /**
       * <code>optional uint32 user_id = 1;</code>
       * @return The userId.
       */
      @Override
      public int getUserId() {
        return instance.getUserId();
      }
      /**
       * <code>optional uint32 user_id = 1;</code>
       * @param value The userId to set.
       * @return This builder for chaining.
       */
      public Builder setUserId(int value) {
        // Copies before writing.
        copyOnWrite();
        instance.setUserId(value);
        return this;
      }
      /**
       * <code>optional uint32 user_id = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearUserId() {
        copyOnWrite();
        instance.clearUserId();
        return this;
      }

      @Override
      public List<com.valtetia.im.protobuf.IMBaseDefine.GroupInfo> getGroupInfoListList() {
        // Read-only view of the current list object.
        return Collections.unmodifiableList(
            instance.getGroupInfoListList());
      }
      /**
       * <code>repeated GroupInfo group_info_list = 2;</code>
       */
      @Override
      public int getGroupInfoListCount() {
        return instance.getGroupInfoListCount();
      }/**
       * <code>repeated GroupInfo group_info_list = 2;</code>
       */
      @Override
      public com.valtetia.im.protobuf.IMBaseDefine.GroupInfo getGroupInfoList(int index) {
        return instance.getGroupInfoList(index);
      }
      /**
       * <code>repeated GroupInfo group_info_list = 2;</code>
       */
      public Builder setGroupInfoList(
          int index, com.valtetia.im.protobuf.IMBaseDefine.GroupInfo value) {
        // The index must exist; null is rejected by the private setter.
        copyOnWrite();
        instance.setGroupInfoList(index, value);
        return this;
      }
      /**
       * <code>repeated GroupInfo group_info_list = 2;</code>
       */
      public Builder setGroupInfoList(
          int index, com.valtetia.im.protobuf.IMBaseDefine.GroupInfo.Builder builderForValue) {
        // Builds the given builder now and stores the result.
        copyOnWrite();
        instance.setGroupInfoList(index, builderForValue);
        return this;
      }
      /**
       * <code>repeated GroupInfo group_info_list = 2;</code>
       */
      public Builder addGroupInfoList(com.valtetia.im.protobuf.IMBaseDefine.GroupInfo value) {
        copyOnWrite();
        instance.addGroupInfoList(value);
        return this;
      }
      /**
       * <code>repeated GroupInfo group_info_list = 2;</code>
       */
      public Builder addGroupInfoList(
          int index, com.valtetia.im.protobuf.IMBaseDefine.GroupInfo value) {
        copyOnWrite();
        instance.addGroupInfoList(index, value);
        return this;
      }
      /**
       * <code>repeated GroupInfo group_info_list = 2;</code>
       */
      public Builder addGroupInfoList(
          com.valtetia.im.protobuf.IMBaseDefine.GroupInfo.Builder builderForValue) {
        // Appends the message built from the builder at this moment.
        copyOnWrite();
        instance.addGroupInfoList(builderForValue);
        return this;
      }
      /**
       * <code>repeated GroupInfo group_info_list = 2;</code>
       */
      public Builder addGroupInfoList(
          int index, com.valtetia.im.protobuf.IMBaseDefine.GroupInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addGroupInfoList(index, builderForValue);
        return this;
      }
      /**
       * <code>repeated GroupInfo group_info_list = 2;</code>
       */
      public Builder addAllGroupInfoList(
          Iterable<? extends com.valtetia.im.protobuf.IMBaseDefine.GroupInfo> values) {
        copyOnWrite();
        instance.addAllGroupInfoList(values);
        return this;
      }
      /**
       * <code>repeated GroupInfo group_info_list = 2;</code>
       */
      public Builder clearGroupInfoList() {
        copyOnWrite();
        instance.clearGroupInfoList();
        return this;
      }
      /**
       * <code>repeated GroupInfo group_info_list = 2;</code>
       */
      public Builder removeGroupInfoList(int index) {
        // Removes the entry on the builder's copy.
        copyOnWrite();
        instance.removeGroupInfoList(index);
        return this;
      }

      /**
       * <code>optional bytes attach_data = 20;</code>
       * @return Whether the attachData field is set.
       */
      @Override
      public boolean hasAttachData() {
        return instance.hasAttachData();
      }
      /**
       * <code>optional bytes attach_data = 20;</code>
       * @return The attachData.
       */
      @Override
      public com.google.protobuf.ByteString getAttachData() {
        return instance.getAttachData();
      }
      /**
       * <code>optional bytes attach_data = 20;</code>
       * @param value The attachData to set.
       * @return This builder for chaining.
       */
      public Builder setAttachData(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAttachData(value);
        return this;
      }
      /**
       * <code>optional bytes attach_data = 20;</code>
       * @return This builder for chaining.
       */
      public Builder clearAttachData() {
        copyOnWrite();
        instance.clearAttachData();
        return this;
      }
    }
    /**
     * Dispatcher; only the stream merge falls through, into GET_DEFAULT_INSTANCE.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new IMGroupInfoListRsp();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          // The memoize flag is read but the result is not memoized here.
          ((Boolean) arg0).booleanValue();
          // user_id is required by this check.
          if (!hasUserId()) {
            return null;
          }
          // Also asks each nested GroupInfo whether it is initialized, so one incomplete entry
          // makes the whole response incomplete.
          for (int i = 0; i < getGroupInfoListCount(); i++) {
            if (!getGroupInfoList(i).isInitialized()) {
              return null;
            }
          }
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes the list object itself.
          groupInfoList_.makeImmutable();
          return null;
        }
        case VISIT: {
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          IMGroupInfoListRsp other = (IMGroupInfoListRsp) arg1;
          userId_ = visitor.visitInt(hasUserId(), userId_,
              other.hasUserId(), other.userId_);
          // visitList appends other's entries when merging.
          groupInfoList_ = visitor.visitList(groupInfoList_, other.groupInfoList_);
          attachData_ = visitor.visitByteString(hasAttachData(), attachData_,
              other.hasAttachData(), other.attachData_);
          // Bits are unioned only for a merge.
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          // A null registry is refused before reading.
          Objects.requireNonNull(extensionRegistry);
          boolean done = false;
          // The try wraps the whole loop, so the first failure ends the parse.
          try {
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 8 is user_id.
                case 8: {
                  bitField0_ |= 0x00000001;
                  userId_ = input.readUInt32();
                  break;
                }
                // Tag 18 is field 2 length-delimited; readMessage reads the length and parses one
                // GroupInfo with its own parser, passing the registry on.
                case 18: {
                  if (!groupInfoList_.isModifiable()) {
                    groupInfoList_ =
                        GeneratedMessageLite.mutableCopy(groupInfoList_);
                  }
                  groupInfoList_.add(
                      input.readMessage(com.valtetia.im.protobuf.IMBaseDefine.GroupInfo.parser(),
                          extensionRegistry));
                  break;
                }
                // Tag 162 is attach_data.
                case 162: {
                  bitField0_ |= 0x00000002;
                  attachData_ = input.readBytes();
                  break;
                }
                // Unknown tags are kept; an end-group tag stops the loop.
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Wrapped to fit the unchecked signature.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Lazy parser creation.
          com.google.protobuf.Parser<IMGroupInfoListRsp> parser = PARSER;
          if (parser == null) {
            synchronized (IMGroupInfoListRsp.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<IMGroupInfoListRsp>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * Shared default prototype.
     */
    private static final IMGroupInfoListRsp DEFAULT_INSTANCE = new IMGroupInfoListRsp();

    public static IMGroupInfoListRsp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<IMGroupInfoListRsp> PARSER;

    public static com.google.protobuf.Parser<IMGroupInfoListRsp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read-only view shared by IMGroupInfoListRsp and its Builder.
   */
  public interface IMGroupInfoListRspOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional uint32 user_id = 1;</code>
     * @return Whether the userId field is set.
     */
    boolean hasUserId();
    /**
     * <code>optional uint32 user_id = 1;</code>
     * @return The userId.
     */
    int getUserId();

    /**
     * <code>repeated GroupInfo group_info_list = 2;</code>
     */
    List<com.valtetia.im.protobuf.IMBaseDefine.GroupInfo> 
        getGroupInfoListList();
    /**
     * <code>repeated GroupInfo group_info_list = 2;</code>
     */
    com.valtetia.im.protobuf.IMBaseDefine.GroupInfo getGroupInfoList(int index);
    /**
     * <code>repeated GroupInfo group_info_list = 2;</code>
     */
    int getGroupInfoListCount();

    /**
     * <code>optional bytes attach_data = 20;</code>
     * @return Whether the attachData field is set.
     */
    boolean hasAttachData();
    /**
     * <code>optional bytes attach_data = 20;</code>
     * @return The attachData.
     */
    com.google.protobuf.ByteString getAttachData();
  }
    /**
     * Read-only view of IMGroupInfoListReq: user_id, a list of GroupVersionInfo messages and
     * attach data.
     */
    public interface IMGroupInfoListReqOrBuilder
            extends MessageLiteOrBuilder
    {
        boolean hasUserId();

        int getUserId();

        List<IMBaseDefine.GroupVersionInfo> getGroupVersionListList();

        IMBaseDefine.GroupVersionInfo getGroupVersionList( int index );

        int getGroupVersionListCount();

        boolean hasAttachData();

        ByteString getAttachData();
    }

    /**
     * Request carrying user_id, a repeated GroupVersionInfo list and optional attach_data, with
     * the same presence, merge and parse rules as the list response above.
     */
    public static final class IMGroupInfoListReq
            extends GeneratedMessageLite<IMGroupInfoListReq, IMGroupInfoListReq.Builder>
            implements IMGroupInfoListReqOrBuilder
    {
        /**
         * Created first during class initialization; the constructor touches only instance fields,
         * so no other static needs to exist yet.
         */
        private static final IMGroupInfoListReq DEFAULT_INSTANCE = new IMGroupInfoListReq();
        /**
         * Null until GET_PARSER fills it in.
         */
        private static volatile Parser<IMGroupInfoListReq> PARSER;
        /**
         * Presence bits: 0x1 user_id, 0x2 attach_data.
         */
        private int bitField0_;
        public static final int USER_ID_FIELD_NUMBER = 1;
        private int userId_;

        public static final int GROUP_VERSION_LIST_FIELD_NUMBER = 2;
        private Internal.ProtobufList<IMBaseDefine.GroupVersionInfo> groupVersionList_;
        public static final int ATTACH_DATA_FIELD_NUMBER = 20;
        private ByteString attachData_;
        /**
         * Set to 2 in the constructor instead of at the declaration; that is the only assignment
         * in this class.
         */
        private byte memoizedIsInitialized;

        /**
         * Starting values: the not-yet-checked cache value, the shared empty version list and
         * empty attach bytes.
         */
        private IMGroupInfoListReq() {
            this.memoizedIsInitialized = 2;
            this.groupVersionList_ = emptyProtobufList();
            this.attachData_ = ByteString.EMPTY;
        }

        @Override
        public boolean hasUserId() {
            // Bit 0x1 alone decides presence.
            return (this.bitField0_ & 0x1) == 0x1;
        }

        @Override
        public int getUserId() {
            return this.userId_;
        }

        private void setUserId(final int value) {
            // Marks field 1 present before storing it.
            this.bitField0_ |= 0x1;
            this.userId_ = value;
        }

        private void clearUserId() {
            // 0xFFFFFFFE is ~0x1: bits 0x3 become 0x2, leaving attach_data marked.
            this.bitField0_ &= 0xFFFFFFFE;
            this.userId_ = 0;
        }

        @Override
        public List<IMBaseDefine.GroupVersionInfo> getGroupVersionListList() {
            // Returns the internal list itself.
            return this.groupVersionList_;
        }

        /**
         * The same list typed as the OrBuilder view.
         */
        public List<? extends IMBaseDefine.GroupVersionInfoOrBuilder> getGroupVersionListOrBuilderList() {
            return this.groupVersionList_;
        }

        @Override
        public int getGroupVersionListCount() {
            return this.groupVersionList_.size();
        }

        @Override
        public IMBaseDefine.GroupVersionInfo getGroupVersionList(final int index) {
            // Valid indexes are 0 to getGroupVersionListCount minus 1.
            return this.groupVersionList_.get(index);
        }

        public IMBaseDefine.GroupVersionInfoOrBuilder getGroupVersionListOrBuilder(final int index) {
            return this.groupVersionList_.get(index);
        }

        private void ensureGroupVersionListIsMutable() {
            // The first write swaps the shared or frozen list for a mutable copy.
            if (!this.groupVersionList_.isModifiable()) {
                this.groupVersionList_ = GeneratedMessageLite.mutableCopy(this.groupVersionList_);
            }
        }

        private void setGroupVersionList(final int index, final IMBaseDefine.GroupVersionInfo value) {
            // Null is rejected before the list is copied or changed.
            Objects.requireNonNull(value);
            this.ensureGroupVersionListIsMutable();
            this.groupVersionList_.set(index, value);
        }

        private void setGroupVersionList(final int index, final IMBaseDefine.GroupVersionInfo.Builder builderForValue) {
            this.ensureGroupVersionListIsMutable();
            // Builds the given builder at this moment.
            this.groupVersionList_.set(index, builderForValue.build());
        }

        private void addGroupVersionList(final IMBaseDefine.GroupVersionInfo value) {
            Objects.requireNonNull(value);
            this.ensureGroupVersionListIsMutable();
            this.groupVersionList_.add(value);
        }

        private void addGroupVersionList(final int index, final IMBaseDefine.GroupVersionInfo value) {
            Objects.requireNonNull(value);
            this.ensureGroupVersionListIsMutable();
            // Inserts at index, shifting later entries right.
            this.groupVersionList_.add(index, value);
        }

        private void addGroupVersionList(final IMBaseDefine.GroupVersionInfo.Builder builderForValue) {
            this.ensureGroupVersionListIsMutable();
            // Appends the message built from the builder now.
            this.groupVersionList_.add(builderForValue.build());
        }

        private void addGroupVersionList(final int index, final IMBaseDefine.GroupVersionInfo.Builder builderForValue) {
            this.ensureGroupVersionListIsMutable();
            this.groupVersionList_.add(index, builderForValue.build());
        }

        private void addAllGroupVersionList(final Iterable<? extends IMBaseDefine.GroupVersionInfo> values) {
            this.ensureGroupVersionListIsMutable();
            // Appends every value in iteration order.
            AbstractMessageLite.addAll(values, this.groupVersionList_);
        }

        private void clearGroupVersionList() {
            // Fresh empty list.
            this.groupVersionList_ = emptyProtobufList();
        }

        private void removeGroupVersionList(final int index) {
            // Removes the entry and shifts later ones left.
            this.ensureGroupVersionListIsMutable();
            this.groupVersionList_.remove(index);
        }

        @Override
        public boolean hasAttachData() {
            // attach_data uses bit 0x2.
            return (this.bitField0_ & 0x2) == 0x2;
        }

        @Override
        public ByteString getAttachData() {
            return this.attachData_;
        }

        private void setAttachData(final ByteString value) {
            // Null is rejected before the bit is set.
            Objects.requireNonNull(value);
            this.bitField0_ |= 0x2;
            this.attachData_ = value;
        }

        private void clearAttachData() {
            // 0xFFFFFFFD is ~0x2: bits 0x3 become 0x1, keeping user_id marked.
            this.bitField0_ &= 0xFFFFFFFD;
            this.attachData_ = getDefaultInstance().getAttachData();
        }

        /**
         * Writes user_id, each version entry as field 2, then attach_data and the kept unknown
         * fields.
         */
        @Override
        public void writeTo(final CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 0x1) == 0x1) {
                output.writeUInt32(1, this.userId_);
            }
            for (int i = 0; i < this.groupVersionList_.size(); ++i) {
                // Tag 0x12, the nested size as a varint, then the nested bytes.
                output.writeMessage(2, this.groupVersionList_.get(i));
            }
            if ((this.bitField0_ & 0x2) == 0x2) {
                // Field 20 with its two-byte tag.
                output.writeBytes(20, this.attachData_);
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // Stored total, -1 until first computed.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 0x1) == 0x1) {
                size += CodedOutputStream.computeUInt32Size(1, this.userId_);
            }
            for (int i = 0; i < this.groupVersionList_.size(); ++i) {
                // Tag, length varint and nested size for each entry.
                size += CodedOutputStream.computeMessageSize(2, this.groupVersionList_.get(i));
            }
            if ((this.bitField0_ & 0x2) == 0x2) {
                size += CodedOutputStream.computeBytesSize(20, this.attachData_);
            }
            size += this.unknownFields.getSerializedSize();
            // The assignment stores the total and yields the same value for the return.
            return this.memoizedSerializedSize = size;
        }

        public static IMGroupInfoListReq parseFrom(final ByteBuffer data) throws InvalidProtocolBufferException {
            // Parses a copy of the buffer; user_id must be present and every entry initialized.
            return GeneratedMessageLite.parseFrom(IMGroupInfoListReq.DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
        }

        public static IMGroupInfoListReq parseFrom(final ByteBuffer data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(IMGroupInfoListReq.DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
        }

        public static IMGroupInfoListReq parseFrom(final ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(IMGroupInfoListReq.DEFAULT_INSTANCE, data);
        }

        public static IMGroupInfoListReq parseFrom(final ByteString data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(IMGroupInfoListReq.DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static IMGroupInfoListReq parseFrom(final byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(IMGroupInfoListReq.DEFAULT_INSTANCE, data);
        }

        public static IMGroupInfoListReq parseFrom(final byte[] data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(IMGroupInfoListReq.DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static IMGroupInfoListReq parseFrom(final InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(IMGroupInfoListReq.DEFAULT_INSTANCE, input);
        }

        public static IMGroupInfoListReq parseFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(IMGroupInfoListReq.DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static IMGroupInfoListReq parseDelimitedFrom(final InputStream input) throws IOException {
            // Length-prefixed read.
            return parseDelimitedFrom(IMGroupInfoListReq.DEFAULT_INSTANCE, input);
        }

        public static IMGroupInfoListReq parseDelimitedFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(IMGroupInfoListReq.DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static IMGroupInfoListReq parseFrom(final CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(IMGroupInfoListReq.DEFAULT_INSTANCE, input);
        }

        public static IMGroupInfoListReq parseFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(IMGroupInfoListReq.DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static IMGroupInfoListReq.Builder newBuilder() {
            // Builder holding the defaults.
            return (IMGroupInfoListReq.Builder)IMGroupInfoListReq.DEFAULT_INSTANCE.toBuilder();
        }

        public static IMGroupInfoListReq.Builder newBuilder(final IMGroupInfoListReq prototype) {
            return (IMGroupInfoListReq.Builder)IMGroupInfoListReq.DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Dispatcher with a default case that throws; MERGE_FROM_STREAM instead breaks out, so the
         * return after the switch supplies DEFAULT_INSTANCE.
         */
        @Override
        protected final Object dynamicMethod(final MethodToInvoke method, final Object arg0, final Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new IMGroupInfoListReq();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case IS_INITIALIZED: {
                    // A stored 1 or 0 would short-cut the check; nothing in the class stores one.
                    final byte isInitialized = this.memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return IMGroupInfoListReq.DEFAULT_INSTANCE;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }
                    ((Boolean)arg0).booleanValue();
                    // user_id is required by this check.
                    if (!this.hasUserId()) {
                        return null;
                    }
                    // Every nested GroupVersionInfo must be initialized too.
                    for (int i = 0; i < this.getGroupVersionListCount(); ++i) {
                        if (!this.getGroupVersionList(i).isInitialized()) {
                            return null;
                        }
                    }
                    return IMGroupInfoListReq.DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Freezes the version list.
                    this.groupVersionList_.makeImmutable();
                    return null;
                }
                case VISIT: {
                    final GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
                    final IMGroupInfoListReq other = (IMGroupInfoListReq)arg1;
                    this.userId_ = visitor.visitInt(this.hasUserId(), this.userId_, other.hasUserId(), other.userId_);
                    // Merging appends other's entries.
                    this.groupVersionList_ = visitor.visitList(this.groupVersionList_, other.groupVersionList_);
                    this.attachData_ = visitor.visitByteString(this.hasAttachData(), this.attachData_, other.hasAttachData(), other.attachData_);
                    // Bits are unioned only for a merge.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    final CodedInputStream input = (CodedInputStream)arg0;
                    final ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
                    // A null registry is refused before reading.
                    Objects.requireNonNull(extensionRegistry);
                    boolean done = false;
                    // Loops until case 0 or an end-group tag sets done.
                    while (!done) {
                        try {
                            final int tag = input.readTag();
                            switch (tag) {
                                // Inside this switch, continue starts the next pass of the while
                                // loop rather than leaving the switch; nothing follows the try in
                                // the loop body, so it acts as a break would.
                                case 0: {
                                    done = true;
                                    continue;
                                }
                                case 8: {
                                    this.bitField0_ |= 0x1;
                                    this.userId_ = input.readUInt32();
                                    continue;
                                }
                                // Tag 18 is field 2; the list is copied before the first parsed
                                // entry.
                                case 18: {
                                    if (!this.groupVersionList_.isModifiable()) {
                                        this.groupVersionList_ = GeneratedMessageLite.mutableCopy(this.groupVersionList_);
                                    }
                                    // readMessage parses one nested entry, passing the registry
                                    // on.
                                    this.groupVersionList_.add(input.readMessage(IMBaseDefine.GroupVersionInfo.parser(), extensionRegistry));
                                    continue;
                                }
                                // Tag 162 is attach_data.
                                case 162: {
                                    this.bitField0_ |= 0x2;
                                    this.attachData_ = input.readBytes();
                                    continue;
                                }
                                // Unknown tags are kept; parseUnknownField returns false on an
                                // end-group tag.
                                default: {
                                    if (!this.parseUnknownField(tag, input)) {
                                        done = true;
                                        continue;
                                    }
                                    continue;
                                }
                            }
                        }
                        catch (InvalidProtocolBufferException e) {
                            // Wrapped to fit the unchecked signature.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        }
                        catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // After the loop, break leaves the outer switch and the method returns
                    // DEFAULT_INSTANCE below.
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    return IMGroupInfoListReq.DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Lazy parser creation.
                    Parser<IMGroupInfoListReq> parser = IMGroupInfoListReq.PARSER;
                    if (parser == null) {
                        synchronized (IMGroupInfoListReq.class) {
                            parser = IMGroupInfoListReq.PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(IMGroupInfoListReq.DEFAULT_INSTANCE);
                                IMGroupInfoListReq.PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                // Any operation not listed is refused here.
                default: {
                    throw new UnsupportedOperationException();
                }
            }
            // Reached only from MERGE_FROM_STREAM, the one case that breaks.
            return IMGroupInfoListReq.DEFAULT_INSTANCE;
        }

        public static IMGroupInfoListReq getDefaultInstance() {
            return IMGroupInfoListReq.DEFAULT_INSTANCE;
        }

        public static Parser<IMGroupInfoListReq> parser() {
            // Creates the parser on demand through GET_PARSER.
            return IMGroupInfoListReq.DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Builder whose changes go through copyOnWrite and then the message's private setters.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<IMGroupInfoListReq, Builder> implements IMGroupInfoListReqOrBuilder
        {
            private Builder() {
                // Wraps the shared default until the first write.
                super(IMGroupInfoListReq.DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasUserId() {
                return this.instance.hasUserId();
            }

            @Override
            public int getUserId() {
                return this.instance.getUserId();
            }

            public Builder setUserId(final int value) {
                // Copies first; the cast on the following line reaches the private setter of the
                // builder's copy.
                this.copyOnWrite();
                ((IMGroupInfoListReq)this.instance).setUserId(value);
                return this;
            }

            public Builder clearUserId() {
                this.copyOnWrite();
                ((IMGroupInfoListReq)this.instance).clearUserId();
                return this;
            }

            @Override
            public List<IMBaseDefine.GroupVersionInfo> getGroupVersionListList() {
                // Read-only view of the current list object.
                return Collections.unmodifiableList(((IMGroupInfoListReq)this.instance).getGroupVersionListList());
            }

            @Override
            public int getGroupVersionListCount() {
                return this.instance.getGroupVersionListCount();
            }

            @Override
            public IMBaseDefine.GroupVersionInfo getGroupVersionList(final int index) {
                return this.instance.getGroupVersionList(index);
            }

            public Builder setGroupVersionList(final int index, final IMBaseDefine.GroupVersionInfo value) {
                // Copies, then sets the entry at an existing index.
                this.copyOnWrite();
                ((IMGroupInfoListReq)this.instance).setGroupVersionList(index, value);
                return this;
            }

            public Builder setGroupVersionList(final int index, final IMBaseDefine.GroupVersionInfo.Builder builderForValue) {
                this.copyOnWrite();
                ((IMGroupInfoListReq)this.instance).setGroupVersionList(index, builderForValue);
                return this;
            }

            public Builder addGroupVersionList(final IMBaseDefine.GroupVersionInfo value) {
                this.copyOnWrite();
                ((IMGroupInfoListReq)this.instance).addGroupVersionList(value);
                return this;
            }

            public Builder addGroupVersionList(final int index, final IMBaseDefine.GroupVersionInfo value) {
                this.copyOnWrite();
                ((IMGroupInfoListReq)this.instance).addGroupVersionList(index, value);
                return this;
            }

            public Builder addGroupVersionList(final IMBaseDefine.GroupVersionInfo.Builder builderForValue) {
                this.copyOnWrite();
                ((IMGroupInfoListReq)this.instance).addGroupVersionList(builderForValue);
                return this;
            }

            public Builder addGroupVersionList(final int index, final IMBaseDefine.GroupVersionInfo.Builder builderForValue) {
                this.copyOnWrite();
                ((IMGroupInfoListReq)this.instance).addGroupVersionList(index, builderForValue);
                return this;
            }

            public Builder addAllGroupVersionList(final Iterable<? extends IMBaseDefine.GroupVersionInfo> values) {
                // One copy for the whole batch.
                this.copyOnWrite();
                ((IMGroupInfoListReq)this.instance).addAllGroupVersionList(values);
                return this;
            }

            public Builder clearGroupVersionList() {
                this.copyOnWrite();
                ((IMGroupInfoListReq)this.instance).clearGroupVersionList();
                return this;
            }

            public Builder removeGroupVersionList(final int index) {
                // Removes the entry on the builder's copy.
                this.copyOnWrite();
                ((IMGroupInfoListReq)this.instance).removeGroupVersionList(index);
                return this;
            }

            @Override
            public boolean hasAttachData() {
                return this.instance.hasAttachData();
            }

            @Override
            public ByteString getAttachData() {
                return this.instance.getAttachData();
            }

            public Builder setAttachData(final ByteString value) {
                // Null is rejected in the private setter, after the copy.
                this.copyOnWrite();
                ((IMGroupInfoListReq)this.instance).setAttachData(value);
                return this;
            }

            public Builder clearAttachData() {
                this.copyOnWrite();
                ((IMGroupInfoListReq)this.instance).clearAttachData();
                return this;
            }
        }
    }

    /**
     * Response with a required user_id, a list of GroupVersionInfo messages and optional
     * attach_data.
     */
    public static  final class IMNormalGroupListRsp extends
            com.google.protobuf.GeneratedMessageLite<
                    IMNormalGroupListRsp, IMNormalGroupListRsp.Builder> implements
            IMNormalGroupListRspOrBuilder {
        /**
         * Starting values: the shared empty list and empty attach bytes.
         */
        private IMNormalGroupListRsp() {
            groupVersionList_ = emptyProtobufList();
            attachData_ = com.google.protobuf.ByteString.EMPTY;
        }
        /**
         * Presence bits: 0x1 user_id, 0x2 attach_data.
         */
        private int bitField0_;
        // 1 = initialized, 0 = not initialized, any other value = not yet checked
        private byte memoizedIsInitialized = 2;
        public static final int USER_ID_FIELD_NUMBER = 1;
        private int userId_;
        /**
         * <pre>
         ****用户ID
         * </pre>
         *
         * <code>required uint32 user_id = 1;</code>
         */
        @java.lang.Override
        public boolean hasUserId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * <pre>
         ****用户ID
         * </pre>
         *
         * <code>required uint32 user_id = 1;</code>
         */
        @java.lang.Override
        public int getUserId() {
            return userId_;
        }
        /**
         * <pre>
         ****用户ID
         * </pre>
         *
         * <code>required uint32 user_id = 1;</code>
         */
        private void setUserId(int value) {
            bitField0_ |= 0x00000001;
            userId_ = value;
        }
        /**
         * <pre>
         ****用户ID
         * </pre>
         *
         * <code>required uint32 user_id = 1;</code>
         */
        private void clearUserId() {
            bitField0_ = (bitField0_ & ~0x00000001);
            userId_ = 0;
        }

        public static final int GROUP_VERSION_LIST_FIELD_NUMBER = 2;
        /**
         * Nested version entries in order; the shared empty list until the first write.
         */
        private com.google.protobuf.Internal.ProtobufList<IMBaseDefine.GroupVersionInfo> groupVersionList_;
        /**
         * <pre>
         *群相关信息	
         * </pre>
         *
         * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
         */
        @java.lang.Override
        public List<IMBaseDefine.GroupVersionInfo> getGroupVersionListList() {
            // Returns the internal list itself.
            return groupVersionList_;
        }
        /**
         * <pre>
         *群相关信息	
         * </pre>
         *
         * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
         */
        public List<? extends IMBaseDefine.GroupVersionInfoOrBuilder>
        getGroupVersionListOrBuilderList() {
            // The same list typed as the OrBuilder view.
            return groupVersionList_;
        }
        /**
         * <pre>
         *群相关信息	
         * </pre>
         *
         * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
         */
        @java.lang.Override
        public int getGroupVersionListCount() {
            return groupVersionList_.size();
        }
        /**
         * <pre>
         *群相关信息	
         * </pre>
         *
         * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
         */
        @java.lang.Override
        public IMBaseDefine.GroupVersionInfo getGroupVersionList(int index) {
            // Valid indexes are 0 to getGroupVersionListCount minus 1.
            return groupVersionList_.get(index);
        }
        /**
         * <pre>
         *群相关信息	
         * </pre>
         *
         * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
         */
        public IMBaseDefine.GroupVersionInfoOrBuilder getGroupVersionListOrBuilder(
                int index) {
            return groupVersionList_.get(index);
        }
        private void ensureGroupVersionListIsMutable() {
            // The first write swaps the shared or frozen list for a mutable copy.
            if (!groupVersionList_.isModifiable()) {
                groupVersionList_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(groupVersionList_);
            }
        }

        private void setGroupVersionList(
                int index, IMBaseDefine.GroupVersionInfo value) {
            // Null is rejected before the list is copied.
            java.util.Objects.requireNonNull(value);
            ensureGroupVersionListIsMutable();
            groupVersionList_.set(index, value);
        }
        private void setGroupVersionList(
                int index, IMBaseDefine.GroupVersionInfo.Builder builderForValue) {
            ensureGroupVersionListIsMutable();
            // Builds the given builder at this moment.
            groupVersionList_.set(index, builderForValue.build());
        }
        private void addGroupVersionList(IMBaseDefine.GroupVersionInfo value) {
            java.util.Objects.requireNonNull(value);
            ensureGroupVersionListIsMutable();
            groupVersionList_.add(value);
        }
        private void addGroupVersionList(
                int index, IMBaseDefine.GroupVersionInfo value) {
            java.util.Objects.requireNonNull(value);
            ensureGroupVersionListIsMutable();
            // Inserts at index, shifting later entries right.
            groupVersionList_.add(index, value);
        }
        private void addGroupVersionList(
                IMBaseDefine.GroupVersionInfo.Builder builderForValue) {
            ensureGroupVersionListIsMutable();
            // Appends the message built now.
            groupVersionList_.add(builderForValue.build());
        }
        private void addGroupVersionList(
                int index, IMBaseDefine.GroupVersionInfo.Builder builderForValue) {
            ensureGroupVersionListIsMutable();
            // Inserts the message built now.
            groupVersionList_.add(index, builderForValue.build());
        }
        private void addAllGroupVersionList(
                Iterable<? extends IMBaseDefine.GroupVersionInfo> values) {
            ensureGroupVersionListIsMutable();
            // Appends every value in iteration order.
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, groupVersionList_);
        }
        private void clearGroupVersionList() {
            // Fresh empty list.
            groupVersionList_ = emptyProtobufList();
        }
        private void removeGroupVersionList(int index) {
            ensureGroupVersionListIsMutable();
            // Removes the entry and shifts later ones left.
            groupVersionList_.remove(index);
        }

        public static final int ATTACH_DATA_FIELD_NUMBER = 20;
        private com.google.protobuf.ByteString attachData_;
        /**
         * <pre>
         ****随心
         * </pre>
         *
         * <code>optional bytes attach_data = 20;</code>
         */
        @java.lang.Override
        public boolean hasAttachData() {
            // attach_data uses bit 0x2.
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * <pre>
         ****随心
         * </pre>
         *
         * <code>optional bytes attach_data = 20;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString getAttachData() {
            return attachData_;
        }
        /**
         * <pre>
         ****随心
         * </pre>
         *
         * <code>optional bytes attach_data = 20;</code>
         */
        private void setAttachData(com.google.protobuf.ByteString value) {
            // Null is refused before the bit is set.
            java.util.Objects.requireNonNull(value);
            bitField0_ |= 0x00000002;
            attachData_ = value;
        }
        /**
         * <pre>
         ****随心
         * </pre>
         *
         * <code>optional bytes attach_data = 20;</code>
         */
        private void clearAttachData() {
            bitField0_ = (bitField0_ & ~0x00000002);
            // Back to empty bytes.
            attachData_ = getDefaultInstance().getAttachData();
        }

        /**
         * Writes user_id, each entry as field 2, then attach_data and the kept unknown fields.
         */
        @java.lang.Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, userId_);
            }
            for (int i = 0; i < groupVersionList_.size(); i++) {
                // Tag 0x12 with a length prefix for each entry.
                output.writeMessage(2, groupVersionList_.get(i));
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(20, attachData_);
            }
            unknownFields.writeTo(output);
        }

        @java.lang.Override
        public int getSerializedSize() {
            // Stored total, -1 until first computed.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(1, userId_);
            }
            for (int i = 0; i < groupVersionList_.size(); i++) {
                // Tag, length varint and nested size for each entry.
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(2, groupVersionList_.get(i));
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(20, attachData_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static IMNormalGroupListRsp parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Parses a copy of the buffer; user_id must be present and every entry initialized.
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
        }
        public static IMNormalGroupListRsp parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
        }
        public static IMNormalGroupListRsp parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static IMNormalGroupListRsp parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static IMNormalGroupListRsp parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static IMNormalGroupListRsp parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static IMNormalGroupListRsp parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static IMNormalGroupListRsp parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static IMNormalGroupListRsp parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            // Length-prefixed read.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static IMNormalGroupListRsp parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static IMNormalGroupListRsp parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static IMNormalGroupListRsp parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Builder holding the defaults.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(IMNormalGroupListRsp prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        IMNormalGroupListRsp, Builder> implements
                IMNormalGroupListRspOrBuilder {
            private Builder() {
                // Wraps the shared default until the first write.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             ****用户ID
             * </pre>
             *
             * <code>required uint32 user_id = 1;</code>
             */
            @java.lang.Override
            public boolean hasUserId() {
                return instance.hasUserId();
            }
            /**
             * <pre>
             ****用户ID
             * </pre>
             *
             * <code>required uint32 user_id = 1;</code>
             */
            @java.lang.Override
            public int getUserId() {
                return instance.getUserId();
            }
            /**
             * <pre>
             ****用户ID
             * </pre>
             *
             * <code>required uint32 user_id = 1;</code>
             */
            public Builder setUserId(int value) {
                // Copies before writing.
                copyOnWrite();
                instance.setUserId(value);
                return this;
            }
            /**
             * <pre>
             ****用户ID
             * </pre>
             *
             * <code>required uint32 user_id = 1;</code>
             */
            public Builder clearUserId() {
                copyOnWrite();
                instance.clearUserId();
                return this;
            }

            /**
             * <pre>
             *群相关信息	
             * </pre>
             *
             * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
             */
            @java.lang.Override
            public List<IMBaseDefine.GroupVersionInfo> getGroupVersionListList() {
                // Read-only view of the current list object.
                return java.util.Collections.unmodifiableList(
                        instance.getGroupVersionListList());
            }
            /**
             * <pre>
             *群相关信息	
             * </pre>
             *
             * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
             */
            @java.lang.Override
            public int getGroupVersionListCount() {
                return instance.getGroupVersionListCount();
            }/**
             * <pre>
             *群相关信息	
             * </pre>
             *
             * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
             */
            @java.lang.Override
            public IMBaseDefine.GroupVersionInfo getGroupVersionList(int index) {
                return instance.getGroupVersionList(index);
            }
            /**
             * <pre>
             *群相关信息	
             * </pre>
             *
             * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
             */
            public Builder setGroupVersionList(
                    int index, IMBaseDefine.GroupVersionInfo value) {
                // The index must already exist.
                copyOnWrite();
                instance.setGroupVersionList(index, value);
                return this;
            }
            /**
             * <pre>
             *群相关信息	
             * </pre>
             *
             * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
             */
            public Builder setGroupVersionList(
                    int index, IMBaseDefine.GroupVersionInfo.Builder builderForValue) {
                // Builds the given builder now and stores the result.
                copyOnWrite();
                instance.setGroupVersionList(index, builderForValue);
                return this;
            }
            /**
             * <pre>
             *群相关信息	
             * </pre>
             *
             * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
             */
            public Builder addGroupVersionList(IMBaseDefine.GroupVersionInfo value) {
                copyOnWrite();
                instance.addGroupVersionList(value);
                return this;
            }
            /**
             * <pre>
             *群相关信息	
             * </pre>
             *
             * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
             */
            public Builder addGroupVersionList(
                    int index, IMBaseDefine.GroupVersionInfo value) {
                copyOnWrite();
                instance.addGroupVersionList(index, value);
                return this;
            }
            /**
             * <pre>
             *群相关信息	
             * </pre>
             *
             * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
             */
            public Builder addGroupVersionList(
                    IMBaseDefine.GroupVersionInfo.Builder builderForValue) {
                // Appends the message built at this moment.
                copyOnWrite();
                instance.addGroupVersionList(builderForValue);
                return this;
            }
            /**
             * <pre>
             *群相关信息	
             * </pre>
             *
             * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
             */
            public Builder addGroupVersionList(
                    int index, IMBaseDefine.GroupVersionInfo.Builder builderForValue) {
                copyOnWrite();
                instance.addGroupVersionList(index, builderForValue);
                return this;
            }
            /**
             * <pre>
             *群相关信息	
             * </pre>
             *
             * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
             */
            public Builder addAllGroupVersionList(
                    Iterable<? extends IMBaseDefine.GroupVersionInfo> values) {
                copyOnWrite();
                instance.addAllGroupVersionList(values);
                return this;
            }
            /**
             * <pre>
             *群相关信息	
             * </pre>
             *
             * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
             */
            public Builder clearGroupVersionList() {
                copyOnWrite();
                instance.clearGroupVersionList();
                return this;
            }
            /**
             * <pre>
             *群相关信息	
             * </pre>
             *
             * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
             */
            public Builder removeGroupVersionList(int index) {
                // Removes the entry on the builder's copy.
                copyOnWrite();
                instance.removeGroupVersionList(index);
                return this;
            }

            /**
             * <pre>
             ****随心
             * </pre>
             *
             * <code>optional bytes attach_data = 20;</code>
             */
            @java.lang.Override
            public boolean hasAttachData() {
                return instance.hasAttachData();
            }
            /**
             * <pre>
             ****随心
             * </pre>
             *
             * <code>optional bytes attach_data = 20;</code>
             */
            @java.lang.Override
            public com.google.protobuf.ByteString getAttachData() {
                return instance.getAttachData();
            }
            /**
             * <pre>
             ****随心
             * </pre>
             *
             * <code>optional bytes attach_data = 20;</code>
             */
            public Builder setAttachData(com.google.protobuf.ByteString value) {
                // Null is rejected in the private setter, after the copy.
                copyOnWrite();
                instance.setAttachData(value);
                return this;
            }
            /**
             * <pre>
             ****随心
             * </pre>
             *
             * <code>optional bytes attach_data = 20;</code>
             */
            public Builder clearAttachData() {
                copyOnWrite();
                instance.clearAttachData();
                return this;
            }

        }
        /**
         * Dispatcher with a default case that throws inside the switch.
         */
        @java.lang.Override
        protected final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new IMNormalGroupListRsp();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    ((Boolean) arg0).booleanValue();
                    // user_id is required by this check.
                    if (!hasUserId()) {
                        return null;
                    }
                    // Every nested entry must be initialized too.
                    for (int i = 0; i < getGroupVersionListCount(); i++) {
                        if (!getGroupVersionList(i).isInitialized()) {
                            return null;
                        }
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Freezes the version list.
                    groupVersionList_.makeImmutable();
                    return null;
                }
                case VISIT: {
                    com.google.protobuf.GeneratedMessageLite.Visitor visitor =
                            (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
                    IMNormalGroupListRsp other = (IMNormalGroupListRsp) arg1;
                    userId_ = visitor.visitInt(hasUserId(), userId_,
                            other.hasUserId(), other.userId_);
                    // Merging appends other's entries.
                    groupVersionList_ = visitor.visitList(groupVersionList_, other.groupVersionList_);
                    attachData_ = visitor.visitByteString(hasAttachData(), attachData_,
                            other.hasAttachData(), other.attachData_);
                    if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        // Bits are unioned only for a merge.
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input =
                            (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                            (com.google.protobuf.ExtensionRegistryLite) arg1;
                    // A null registry is refused before reading.
                    java.util.Objects.requireNonNull(extensionRegistry);
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            // An if-else chain in place of a switch, on the same tags: 0 ends, 8
                            // is user_id, 18 is one GroupVersionInfo, 162 is attach_data, and
                            // anything else goes to unknownFields.
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                // Tag 8 sets bit 0x1 and stores user_id.
                                bitField0_ |= 0x00000001;
                                userId_ = input.readUInt32();
                            } else if (tag == 18) {
                                // The list is copied before the first parsed entry.
                                if (!groupVersionList_.isModifiable()) {
                                    groupVersionList_ =
                                            com.google.protobuf.GeneratedMessageLite.mutableCopy(groupVersionList_);
                                }
                                // readMessage parses one nested entry with the registry passed on.
                                groupVersionList_.add(
                                        input.readMessage(IMBaseDefine.GroupVersionInfo.parser(), extensionRegistry));
                            } else if (tag == 162) {
                                // Tag 162 stores attach_data under bit 0x2.
                                bitField0_ |= 0x00000002;
                                attachData_ = input.readBytes();
                            } else if (!parseUnknownField(tag, input)) {
                                // parseUnknownField returned false, meaning an end-group tag, so
                                // the loop stops.
                                done = true;
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Wrapped to fit the unchecked signature.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Lazy parser creation.
                    com.google.protobuf.Parser<IMNormalGroupListRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (IMNormalGroupListRsp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<IMNormalGroupListRsp>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                default:
                    // Any operation not listed is refused.
                    throw new UnsupportedOperationException();
            }
        }

        private static final IMNormalGroupListRsp DEFAULT_INSTANCE;
        static {
            // The static initializer creates the shared default when the class initializes.
            DEFAULT_INSTANCE = new IMNormalGroupListRsp();
        }

        public static IMNormalGroupListRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Volatile slot for the lazy parser.
         */
        private static volatile com.google.protobuf.Parser<IMNormalGroupListRsp> PARSER;

        /**
         * Creates the parser on first use through GET_PARSER.
         */
        public static com.google.protobuf.Parser<IMNormalGroupListRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read-only view shared by IMNormalGroupListRsp and its Builder.
     */
    public interface IMNormalGroupListRspOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <pre>
         ****用户ID
         * </pre>
         *
         * <code>required uint32 user_id = 1;</code>
         */
        boolean hasUserId();
        /**
         * <pre>
         ****用户ID
         * </pre>
         *
         * <code>required uint32 user_id = 1;</code>
         */
        int getUserId();

        /**
         * <pre>
         *群相关信息	
         * </pre>
         *
         * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
         */
        List<IMBaseDefine.GroupVersionInfo> 
        getGroupVersionListList();
        /**
         * <pre>
         *群相关信息	
         * </pre>
         *
         * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
         */
        IMBaseDefine.GroupVersionInfo getGroupVersionList(int index);
        /**
         * <pre>
         *群相关信息	
         * </pre>
         *
         * <code>repeated .IM.BaseDefine.GroupVersionInfo group_version_list = 2;</code>
         */
        int getGroupVersionListCount();

        /**
         * <pre>
         ****随心
         * </pre>
         *
         * <code>optional bytes attach_data = 20;</code>
         */
        boolean hasAttachData();
        /**
         * <pre>
         ****随心
         * </pre>
         *
         * <code>optional bytes attach_data = 20;</code>
         */
        com.google.protobuf.ByteString getAttachData();
    }


    /**
     * Read-only view of IMNormalGroupListReq: user_id and attach data.
     */
    public interface IMNormalGroupListReqOrBuilder extends MessageLiteOrBuilder {

        boolean hasUserId();
        int getUserId();

        boolean hasAttachData();
        ByteString getAttachData();
    }

    /**
     * Request carrying only a required user_id and optional attach_data; with no repeated fields,
     * MAKE_IMMUTABLE has nothing to do.
     */
    public static final class IMNormalGroupListReq extends
            GeneratedMessageLite<IMNormalGroupListReq, IMNormalGroupListReq.Builder> implements IMNormalGroupListReqOrBuilder {

        public static final int USER_ID_FIELD_NUMBER = 1;
        /**
         * 0 until set; presence is tracked by bit 0x1.
         */
        private int userId_;

        public static final int ATTACH_DATA_FIELD_NUMBER = 20;
        /**
         * ByteString.EMPTY from the constructor until set.
         */
        private com.google.protobuf.ByteString attachData_;

        // 2 = not yet computed, 1 = initialized, 0 = not initialized
        private byte memoizedIsInitialized = 2;

        /**
         * Only attach_data needs a starting object.
         */
        private IMNormalGroupListReq() {
            attachData_ = ByteString.EMPTY;
        }

        /**
         * Presence bits: 0x1 user_id, 0x2 attach_data.
         */
        private int bitField0_;
        @Override
        public boolean hasUserId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        @Override
        public int getUserId() {
            // uint32 values of 2147483648 and above come back negative.
            return userId_;
        }

        private void setUserId(int value) {
            // Marks field 1 present, so writeTo emits it even for 0.
            bitField0_ |= 0x00000001;
            userId_ = value;
        }

        private void clearUserId() {
            // Clears bit 0x1 and zeroes the value.
            bitField0_ = (bitField0_ & ~0x00000001);
            userId_ = 0;
        }

        @Override
        public boolean hasAttachData() {
            // attach_data uses bit 0x2.
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        @Override
        public com.google.protobuf.ByteString getAttachData() {
            return attachData_;
        }

        private void setAttachData(com.google.protobuf.ByteString value) {
            // Null is refused before the bit is set.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            attachData_ = value;
        }

        private void clearAttachData() {
            bitField0_ = (bitField0_ & ~0x00000002);
            // Back to empty bytes.
            attachData_ = getDefaultInstance().getAttachData();
        }

        /**
         * Writes user_id, then attach_data, then the kept unknown fields.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, userId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // Field 20 with its two-byte tag 0xA2 0x01.
                output.writeBytes(20, attachData_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // Stored total, -1 until first computed.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeUInt32Size(1, userId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // Two tag bytes plus length and data for field 20.
                size += CodedOutputStream
                        .computeBytesSize(20, attachData_);
            }
            // Includes the kept unknown fields so the total matches writeTo.
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static IMNormalGroupListReq parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            // Parses with the shared default as prototype; fails when user_id is absent.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static IMNormalGroupListReq parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static IMNormalGroupListReq parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static IMNormalGroupListReq parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static IMNormalGroupListReq parseFrom(java.io.InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static IMNormalGroupListReq parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static IMNormalGroupListReq parseDelimitedFrom(java.io.InputStream input)
                throws IOException {
            // Length-prefixed read.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static IMNormalGroupListReq parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static IMNormalGroupListReq parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static IMNormalGroupListReq parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static IMNormalGroupListReq parseFrom(ByteBuffer data)
                throws InvalidProtocolBufferException {
            // Copies the buffer's remaining bytes and parses that copy.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
        }
        public static IMNormalGroupListReq parseFrom(ByteBuffer data,
                                                     ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
        }

        public static Builder newBuilder() {
            // Builder holding the defaults.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(IMNormalGroupListReq prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        IMNormalGroupListReq, Builder> implements
                IMNormalGroupListReqOrBuilder {
            private Builder() {
                // Wraps the shared default until the first write.
                super(DEFAULT_INSTANCE);
            }


            public boolean hasUserId() {
                return instance.hasUserId();
            }

            public int getUserId() {
                return instance.getUserId();
            }

            public Builder setUserId(int value) {
                // Copies before writing.
                copyOnWrite();
                instance.setUserId(value);
                return this;
            }

            public Builder clearUserId() {
                copyOnWrite();
                instance.clearUserId();
                return this;
            }


            public boolean hasAttachData() {
                return instance.hasAttachData();
            }

            public com.google.protobuf.ByteString getAttachData() {
                return instance.getAttachData();
            }

            public Builder setAttachData(com.google.protobuf.ByteString value) {
                // Null is rejected in the private setter, after the copy.
                copyOnWrite();
                instance.setAttachData(value);
                return this;
            }

            public Builder clearAttachData() {
                copyOnWrite();
                instance.clearAttachData();
                return this;
            }
        }
        /**
         * Dispatcher whose parameters are named arg1 and arg2; they play the parts arg0 and arg1
         * play elsewhere: first the stream or visitor, then the registry or other message.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg1, Object arg2) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new IMNormalGroupListReq();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case IS_INITIALIZED: {
                    // A stored 1 or 0 would short-cut the check; nothing in the class stores one.
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    ((Boolean) arg1).booleanValue();
                    // userId is a required field
                    if (!hasUserId()) {
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing to freeze: no repeated fields.
                    return null;
                }
                case VISIT: {
                    // The visitor comes in arg1 and the other message in arg2.
                    Visitor visitor = (Visitor) arg1;
                    IMNormalGroupListReq other = (IMNormalGroupListReq) arg2;
                    userId_ = visitor.visitInt(hasUserId(), userId_,
                            other.hasUserId(), other.userId_);
                    attachData_ = visitor.visitByteString(hasAttachData(), attachData_,
                            other.hasAttachData(), other.attachData_);
                    // Bits are unioned only for a merge.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    // The stream comes in arg1.
                    CodedInputStream input = (CodedInputStream) arg1;
                    // Casts and null-checks the registry in one step; it is not used further here.
                    Objects.requireNonNull((ExtensionRegistryLite) arg2);
                    boolean done = false;
                    while (!done) {
                        try {
                            // readTag yields 0 at the end, handled by case 0.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is user_id.
                                case 8: {
                                    bitField0_ |= 0x00000001;
                                    userId_ = input.readUInt32();
                                    break;
                                }
                                // Tag 162 is attach_data.
                                case 162: {
                                    bitField0_ |= 0x00000002;
                                    attachData_ = input.readBytes();
                                    break;
                                }
                                // Unknown tags are kept; an end-group tag stops the loop.
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped to fit the unchecked signature.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Lazy parser creation.
                    Parser<IMNormalGroupListReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (IMNormalGroupListReq.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<IMNormalGroupListReq>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            // Any operation not listed in the switch is refused.
            throw new UnsupportedOperationException();
        }


        private static final IMNormalGroupListReq DEFAULT_INSTANCE;
        static {
            // The static initializer creates the shared default when the class initializes.
            DEFAULT_INSTANCE = new IMNormalGroupListReq();
        }

        public static IMNormalGroupListReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Volatile slot for the lazy parser.
         */
        private static volatile Parser<IMNormalGroupListReq> PARSER;

        public static Parser<IMNormalGroupListReq> parser() {
            // Creates the parser on first use through GET_PARSER.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

}
