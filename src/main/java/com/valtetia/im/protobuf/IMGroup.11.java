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
import java.util.Objects;

public final class IMGroup {

    public interface IMNormalGroupListReqOrBuilder extends MessageLiteOrBuilder {

        boolean hasUserId();
        int getUserId();

        boolean hasAttachData();
        ByteString getAttachData();
    }

    public static final class IMNormalGroupListReq extends
            GeneratedMessageLite<IMNormalGroupListReq, IMNormalGroupListReq.Builder> implements IMNormalGroupListReqOrBuilder {

        public static final int USER_ID_FIELD_NUMBER = 1;
        private int userId_;

        public static final int ATTACH_DATA_FIELD_NUMBER = 20;
        private com.google.protobuf.ByteString attachData_;

        // 2 = not yet computed, 1 = initialized, 0 = not initialized
        private byte memoizedIsInitialized = 2;

        private IMNormalGroupListReq() {
            attachData_ = ByteString.EMPTY;
        }

        /**
         * Presence bits: 0x1 marks userId as set and 0x2 marks attachData as set. writeTo and
         * getSerializedSize only emit fields whose bit is set. So a userId set to 0 is still
         * written, while a userId that was never set is not.
         */
        private int bitField0_;
        @Override
        public boolean hasUserId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        @Override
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

        @Override
        public boolean hasAttachData() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        @Override
        public com.google.protobuf.ByteString getAttachData() {
            return attachData_;
        }

        private void setAttachData(com.google.protobuf.ByteString value) {
            // Null is rejected so that a set presence bit always comes with a non-null value for
            // writeBytes and computeBytesSize.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            attachData_ = value;
        }

        private void clearAttachData() {
            bitField0_ = (bitField0_ & ~0x00000002);
            // Resets to the default instance's value, which the constructor sets to
            // ByteString.EMPTY.
            attachData_ = getDefaultInstance().getAttachData();
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Fields are written in field-number order, and unknown fields go last. The size must
            // be counted the same way in getSerializedSize.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, userId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(20, attachData_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // The size is cached after the first call. -1 means it has not been computed yet.
            // Instances handed out are meant to stay unchanged, so a cached size would go stale if
            // fields were changed afterwards.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeUInt32Size(1, userId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeBytesSize(20, attachData_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static IMNormalGroupListReq parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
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
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static IMNormalGroupListReq parseFrom(ByteBuffer data,
                                                     ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Builders copy DEFAULT_INSTANCE, so a new builder starts with no fields set and an
            // empty attachData.
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(IMNormalGroupListReq prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        IMNormalGroupListReq, Builder> implements
                IMNormalGroupListReqOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            public boolean hasUserId() {
                return instance.hasUserId();
            }

            public int getUserId() {
                return instance.getUserId();
            }

            public Builder setUserId(int value) {
                // copyOnWrite runs before every change so that a message already returned by
                // build() is not changed by later calls to this builder.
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
                // Returns DEFAULT_INSTANCE for initialized and null for not initialized. The
                // non-null value is only a signal, not the message.
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    // A cached result of 1 or 0 skips the check. The value 2 means it has not been
                    // computed yet.
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    // A cached 0 reports "not initialized" without checking hasUserId again.
                    if (isInitialized == 0) return null;

                    ((Boolean) arg1).booleanValue();
                    // userId is a required field
                    if (!hasUserId()) {
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                // Merges field by field from other, using each side's presence flag to decide
                // which value wins.
                case VISIT: {
                    Visitor visitor = (Visitor) arg1;
                    IMNormalGroupListReq other = (IMNormalGroupListReq) arg2;
                    userId_ = visitor.visitInt(hasUserId(), userId_,
                            other.hasUserId(), other.userId_);
                    attachData_ = visitor.visitByteString(hasAttachData(), attachData_,
                            other.hasAttachData(), other.attachData_);
                    // Presence bits are merged only for a merge. Other visitors leave bitField0_
                    // as it is, even though the field values were visited.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg1;
                    Objects.requireNonNull((ExtensionRegistryLite) arg2);
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            // A tag is (field number << 3) | wire type, and the cases below must
                            // match that.
                            switch (tag) {
                                // Tag 0 means end of input. No valid field has number 0, so it can
                                // only mark the end.
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1 with wire type 0 (varint): 1 << 3 | 0 = 8.
                                case 8: {
                                    bitField0_ |= 0x00000001;
                                    userId_ = input.readUInt32();
                                    break;
                                }
                                // Tag 162 is field 20 with wire type 2 (length-delimited): 20 << 3
                                // | 2 = 162. Changing ATTACH_DATA_FIELD_NUMBER without changing
                                // this case would send field 20 to parseUnknownField.
                                case 162: {
                                    bitField0_ |= 0x00000002;
                                    attachData_ = input.readBytes();
                                    break;
                                }
                                default: {
                                    // Unrecognised fields are kept in unknownFields so writeTo
                                    // sends them out again. A false return (an end-group tag)
                                    // stops the loop.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod cannot throw checked exceptions, so parse errors are
                            // wrapped in RuntimeException. The partly filled message is attached
                            // so callers can see what was read before the failure.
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
                    // Double-checked lazy creation. PARSER is volatile so a parser published
                    // inside the lock is fully visible to threads that read it without the lock.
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
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return memoizedIsInitialized;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    // A null arg1 caches "not initialized" (0); any non-null arg1 caches
                    // "initialized" (1).
                    memoizedIsInitialized = (byte) (arg1 == null ? 0 : 1);
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final IMNormalGroupListReq DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new IMNormalGroupListReq();
        }

        public static IMNormalGroupListReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<IMNormalGroupListReq> PARSER;

        public static Parser<IMNormalGroupListReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

}
