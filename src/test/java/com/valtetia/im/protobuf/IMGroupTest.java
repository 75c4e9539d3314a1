/*
 * Round-trips the generated IMGroup protobuf messages. The first test builds create,
 * member-change, group-info-list and normal-group-list messages. It writes two of them
 * length-delimited into one stream and reads them back in order, and parses the other two from a
 * ByteString and a byte array. The second test covers the required-field rules: a message missing
 * one is uninitialized and parseFrom refuses it, and an enum number the schema lacks is kept as an
 * unknown field.
 */
package com.valtetia.im.protobuf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;

public class IMGroupTest {

    @Test
    public void groupMessagesBuildWriteAndParseBack() throws Exception {
        // Sets scalar, string, enum and repeated fields; the change below adds a bytes field, and
        // the list responses carry nested messages.
        IMGroup.IMGroupCreateReq create = IMGroup.IMGroupCreateReq.newBuilder()
                .setUserId(7).setGroupType(IMBaseDefine.GroupType.GROUP_TYPE_NORMAL)
                .setGroupName("内科会诊").setGroupAvatar("a.png")
                .addMemberIdList(7).addMemberIdList(9).build();
        IMGroup.IMGroupChangeMemberRsp change = IMGroup.IMGroupChangeMemberRsp.newBuilder()
                .setUserId(7).setChangeType(IMBaseDefine.GroupModifyType.GROUP_MODIFY_TYPE_DEL)
                .setResultCode(0).setGroupId(30).addCurUserIdList(7).addChgUserIdList(9)
                .setAttachData(ByteString.copyFromUtf8("x")).build();
        IMGroup.IMGroupInfoListRsp infos = IMGroup.IMGroupInfoListRsp.newBuilder()
                .setUserId(7).addGroupInfoList(IMBaseDefine.GroupInfo.newBuilder()
                        .setGroupId(30).setVersion(2).setGroupName("内科会诊")).build();
        IMGroup.IMNormalGroupListRsp normal = IMGroup.IMNormalGroupListRsp.newBuilder()
                .setUserId(7).addGroupVersionList(IMBaseDefine.GroupVersionInfo.newBuilder()
                        .setGroupId(30).setVersion(2)).build();

        // writeDelimitedTo puts the message length as a varint before each message, so several can
        // share one stream and each parseDelimitedFrom call reads exactly one, in the order
        // written.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        create.writeDelimitedTo(out);
        change.writeDelimitedTo(out);
        ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
        IMGroup.IMGroupCreateReq create2 = IMGroup.IMGroupCreateReq.parseDelimitedFrom(in);
        IMGroup.IMGroupChangeMemberRsp change2 = IMGroup.IMGroupChangeMemberRsp.parseDelimitedFrom(in);

        // Generated messages compare by field values, so equality shows every field survived the
        // round trip.
        assertEquals(create, create2);
        // Repeated fields keep their order: 7 then 9.
        assertEquals(Arrays.asList(7, 9), create2.getMemberIdListList());
        assertEquals(IMBaseDefine.GroupType.GROUP_TYPE_NORMAL, create2.getGroupType());
        assertEquals(change, change2);
        assertEquals(IMBaseDefine.GroupModifyType.GROUP_MODIFY_TYPE_DEL, change2.getChangeType());
        assertEquals("x", change2.getAttachData().toStringUtf8());
        IMGroup.IMGroupInfoListRsp infos2 = IMGroup.IMGroupInfoListRsp.parseFrom(infos.toByteString());
        assertEquals("内科会诊", infos2.getGroupInfoList(0).getGroupName());
        assertEquals(2, IMGroup.IMNormalGroupListRsp.parseFrom(normal.toByteArray()).getGroupVersionList(0).getVersion());
    }

    @Test
    public void requiredFieldsAndUnknownEnumNumbers() throws Exception {
        // a change without its group id is not complete and is refused on parse
        IMGroup.IMGroupChangeMemberReq partial = IMGroup.IMGroupChangeMemberReq.newBuilder()
                .setUserId(1).setChangeType(IMBaseDefine.GroupModifyType.GROUP_MODIFY_TYPE_ADD).buildPartial();
        assertFalse(partial.isInitialized());
        try {
            // parseFrom checks required fields after reading, so it throws
            // InvalidProtocolBufferException here; fail() marks the case where it returns instead.
            IMGroup.IMGroupChangeMemberReq.parseFrom(partial.toByteArray());
            fail();
        } catch (InvalidProtocolBufferException expected) {
        }
        // a nested group info missing its name makes the list response incomplete
        IMGroup.IMGroupInfoListRsp bad = IMGroup.IMGroupInfoListRsp.newBuilder().setUserId(1)
                .addGroupInfoList(IMBaseDefine.GroupInfo.newBuilder().setGroupId(1).setVersion(1).buildPartial())
                .buildPartial();
        assertFalse(bad.isInitialized());

        // change_type 5 is no GroupModifyType: it reads as ADD, leaves the required field unset
        // and is kept as an unknown field that is written out again
        byte[] wire = {8, 1, 16, 5, 24, 3};
        // parsePartialFrom reads without the required-field check that parseFrom would fail on
        // here.
        IMGroup.IMGroupChangeMemberNotify notify = IMGroup.IMGroupChangeMemberNotify.parser().parsePartialFrom(wire);
        assertFalse(notify.hasChangeType());
        assertFalse(notify.isInitialized());
        // With the field unset, the getter gives its default value.
        assertEquals(IMBaseDefine.GroupModifyType.GROUP_MODIFY_TYPE_ADD, notify.getChangeType());
        assertEquals(3, notify.getGroupId());
        assertEquals(wire.length, notify.toByteArray().length);
    }
}
