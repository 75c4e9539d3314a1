/*
 * Round-trip tests for study beans. One test passes beans through the app's JSON helper, as a
 * cached copy is written and read back; the other passes them through Android Parcels, as beans
 * travel between screens. Each test builds a bean from a JSON string, sends it through the round
 * trip and checks that nested fields come back, including ids whose type changes between the JSON
 * and the getter.
 */
package com.lanvilix.veldara.module.study.bean;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.gson.Gson;
import com.lanvilix.veldara.utils.JSON;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The plain platform Application class replaces the app's own, so these tests run without the
 * app's startup code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StudyBeansTest {

    /** The course home keeps teachers, course page and categories in DiskCache as JSON (LiveFirstFragment). */
    @Test
    public void cachedCourseHomeComesBackWhole() {
        VideoResultBean home = JSON.parseObject("{\"experts\":[{\"id\":\"7\",\"name\":\"王医生\"}],"
                + "\"pageInfo\":{\"total\":1,\"list\":[{\"title\":\"针灸入门\"}]}}", VideoResultBean.class);
        // Serialising and then re-parsing mirrors a cache write followed by a read. Every nested
        // list and object must survive.
        VideoResultBean cached = JSON.parseObject(JSON.toJSONString(home), VideoResultBean.class);
        assertEquals("王医生", cached.getExperts().get(0).getName());
        assertEquals("7", cached.getExperts().get(0).getId());
        assertEquals(1, cached.getPageInfo().getTotal());
        assertEquals("针灸入门", cached.getPageInfo().getList().get(0).getTitle());

        LiveTypes types = JSON.parseObject("{\"courseTypes\":[{\"id\":3,\"optionName\":\"中医\"}]}", LiveTypes.class);
        // After the round trip, the course type's id must read back as the int 3 and its
        // optionName as text.
        LiveTypes.VideoTypesBean type = JSON.parseObject(JSON.toJSONString(types), LiveTypes.class).getCourseTypes().get(0);
        assertEquals(3, type.getId());
        assertEquals("中医", type.getOptionName());
    }

    /** A teacher (with its hot course) and a page of small videos travel in intents as parcels. */
    @Test
    public void teacherAndSmallVideosSurviveAParcel() {
        Gson server = new Gson(); // the envelope's data is read by Retrofit's Gson converter
        // Gson fills the bean from the JSON fields, as the network layer does for response data.
        FamousTeacherInfo teacher = server.fromJson("{\"id\":\"9\",\"name\":\"李老师\",\"courseCount\":4,"
                + "\"hotTcourse\":{\"title\":\"推拿\"}}", FamousTeacherInfo.class);
        Parcel p = Parcel.obtain();
        // writeParcelable stores the class name ahead of the bean, so readParcelable needs a class
        // loader that can find FamousTeacherInfo. setDataPosition(0) rewinds the parcel before
        // reading.
        p.writeParcelable(teacher, 0);
        p.setDataPosition(0);
        FamousTeacherInfo back = p.readParcelable(FamousTeacherInfo.class.getClassLoader());
        assertEquals("李老师", back.getName());
        assertEquals("9", back.getId());
        assertEquals(4, back.getCourseCount());
        assertEquals("推拿", back.getHotTcourse().getTitle());

        ArrayList<SmallVideoBean> page = new ArrayList<>();
        page.add(server.fromJson("{\"id\":\"12\",\"videoId\":5,\"likeNum\":2,\"creator\":\"3\"}", SmallVideoBean.class));
        Parcel q = Parcel.obtain();
        // writeTypedList stores the beans without class names, so reading them needs the CREATOR;
        // createTypedArrayList rebuilds the list.
        q.writeTypedList(page);
        q.setDataPosition(0);
        SmallVideoBean video = q.createTypedArrayList(SmallVideoBean.CREATOR).get(0);
        assertEquals("12", video.getId());
        // videoId is given as the number 5 and must come back as the string 5. creator is given as
        // the string 3 and must come back as the int 3.
        assertEquals("5", video.getVideoId());
        assertEquals(2, video.getLikeNum());
        assertEquals(3, video.getCreator());
    }
}
