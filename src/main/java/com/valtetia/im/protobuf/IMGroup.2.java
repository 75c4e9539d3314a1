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

public final class IMGroup {

    /**
     * A lite protobuf message carrying user_id, group_id and result_code, all required, plus
     * optional attach_data. Instances are changed only through Builder or while being parsed.
     */
    public static final class IMGroupShieldRsp extends
            GeneratedMessageLite<
                    IMGroupShieldRsp, IMGroupShieldRsp.Builder> implements
            IMGroupShieldRspOrBuilder {
        /**
         * Presence bits: 0x1 user_id, 0x2 group_id, 0x4 result_code, 0x8 attach_data. A field
         * counts as set only if its bit is on, even when its value equals the default.
         */
        private int bitField0_;

        // required uint32 user_id = 1;
        public static final int USER_ID_FIELD_NUMBER = 1;
        private int userId_;

        public boolean hasUserId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public int getUserId() {
            return userId_;
        }

        private void setUserId(int value) {
            bitField0_ |= 0x00000001;
            userId_ = value;
        }

        private void clearUserId() {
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
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        public int getResultCode() {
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
        private ByteString attachData_;

        public boolean hasAttachData() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        public ByteString getAttachData() {
            return attachData_;
        }

        private void setAttachData(ByteString value) {
            // attach_data cannot hold null; use clearAttachData to remove it instead.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000008;
            attachData_ = value;
        }

        private void clearAttachData() {
            bitField0_ = (bitField0_ & ~0x00000008);
            // Resets to the default instance's value, which the constructor sets to
            // ByteString.EMPTY.
            attachData_ = getDefaultInstance().getAttachData();
        }

        private IMGroupShieldRsp() {
            // Starts as ByteString.EMPTY so that getAttachData never returns null, even when the
            // field was never set.
            attachData_ = ByteString.EMPTY;
        }

        private byte memoizedIsInitialized = 2;

        /**
         * Fields are written in field-number order, and only the ones whose presence bit is set.
         * unknownFields are written last.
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
                output.writeBytes(20, attachData_);
            }
            unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            // A value of -1 means the size has not been computed yet. The cached size stays valid
            // only while the message is not changed after it is computed.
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
                size += CodedOutputStream.computeBytesSize(20, attachData_);
            }
            // The size has to include unknownFields because writeTo writes them too. Leaving them
            // out would make the length prefixes wrong.
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static IMGroupShieldRsp parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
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
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static IMGroupShieldRsp parseFrom(
                InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static IMGroupShieldRsp parseDelimitedFrom(InputStream input)
                throws IOException {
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
            return (IMGroupShieldRsp) GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static IMGroupShieldRsp parseFrom(ByteBuffer data,
                                                 com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (IMGroupShieldRsp) GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(IMGroupShieldRsp prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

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
                    // The cached value is 1 for known complete, 0 for known incomplete, and 2, the
                    // starting value, for not yet checked.
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1)
                        return DEFAULT_INSTANCE;
                    if (isInitialized == 0)
                        return null;

                    ((Boolean) arg0).booleanValue();
                    // All three required fields (user_id, group_id, result_code) must be set for
                    // the message to count as initialized. attach_data is optional and is not
                    // checked.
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
                    return null;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return memoizedIsInitialized;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    // A non-null arg0 means initialized (1); null means not initialized (0). This
                    // matches the DEFAULT_INSTANCE or null returned by IS_INITIALIZED.
                    memoizedIsInitialized = (byte) (arg0 != null ? 1 : 0);
                    return null;
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    IMGroupShieldRsp other = (IMGroupShieldRsp) arg1;
                    // visitInt gets both presence flags, so a merge copies other's value only when
                    // other has the field set.
                    userId_ = visitor.visitInt(hasUserId(), userId_, other.hasUserId(), other.userId_);
                    groupId_ = visitor.visitInt(hasGroupId(), groupId_, other.hasGroupId(), other.groupId_);
                    resultCode_ = visitor.visitInt(hasResultCode(), resultCode_, other.hasResultCode(), other.resultCode_);
                    attachData_ = visitor
                            .visitByteString(hasAttachData(), attachData_,
                                    other.hasAttachData(), other.attachData_);
                    // The presence bits are ORed in only when merging, so a field set on either
                    // side counts as present afterwards. Other visitors, such as equality checks,
                    // leave the bits as they are.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    if (extensionRegistry == null) {
                        throw new NullPointerException();
                    }
                    boolean done = false;
                    // Stops at tag 0, which readTag returns at end of input, or when
                    // parseUnknownField reports an end-group tag; every other tag keeps the loop
                    // going.
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                // A case order of 0, default, then the field tags is fine here,
                                // because a Java switch picks its case by value and not by the
                                // order the cases are written in.
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Fields with tags not listed here are kept in unknownFields,
                                    // so writeTo sends them out again and a newer sender's data is
                                    // not dropped.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 8 is (1 << 3) | 0: field 1 with wire type 0, a varint. Tags
                                // 16 and 24 follow the same rule for fields 2 and 3.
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
                                    resultCode_ = input.readUInt32();
                                    break;
                                }
                                // Tag 162 is (20 << 3) | 2: field number 20 with wire type 2,
                                // length-delimited, as bytes fields use.
                                case 162: {
                                    bitField0_ |= 0x00000008;
                                    attachData_ = input.readBytes();
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Exceptions have to leave through RuntimeException because
                            // dynamicMethod declares no checked exceptions; the partly filled
                            // message is attached to the cause.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Any other I/O failure is rewrapped as
                            // InvalidProtocolBufferException, so callers only ever see one kind of
                            // parse error, with the partial message attached.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage())
                                            .setUnfinishedMessage(this));
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking: PARSER is volatile, so a thread that finds it
                    // non-null sees a fully built parser, and the lock makes sure only one parser
                    // is ever created.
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
         * Shared empty prototype. It is used for parsing, for creating builders and as the source
         * of default field values, so it must never be changed.
         */
        private static final IMGroupShieldRsp DEFAULT_INSTANCE = new IMGroupShieldRsp();

        private static volatile Parser<IMGroupShieldRsp> PARSER;

        public static IMGroupShieldRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<IMGroupShieldRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        // Use IMGroupShieldRsp.newBuilder() to construct.
        public static final class Builder extends GeneratedMessageLite.Builder<IMGroupShieldRsp, Builder> implements IMGroupShieldRspOrBuilder {
            // Construct using com.valtetia.im.protobuf.IMGroup.IMGroupShieldRsp.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            // required uint32 user_id = 1;

            public boolean hasUserId() {
                return instance.hasUserId();
            }

            public int getUserId() {
                return instance.getUserId();
            }

            /**
             * copyOnWrite copies the shared instance before changing it, so messages that were
             * already built are not affected.
             */
            public Builder setUserId(int value) {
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
    }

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
}
