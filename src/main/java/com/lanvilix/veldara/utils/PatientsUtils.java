/*
 * Keeps one process-wide, in-memory list of patients and offers lookups and edits on it. Callers
 * fill it with setPatientsList and read the same live list through getPatientsList, so a change
 * made by one caller is seen by all. The id lookup and the two text searches run synchronously.
 * The select-tag, update and delete helpers post their work to the application's handler, so their
 * changes land only when that handler runs the task. updataPatient also sends an update event
 * through APPUtil before the cached entry is swapped.
 */
package com.lanvilix.veldara.utils;

import android.text.TextUtils;

import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PatientsUtils {
    /**
     * Shared by every caller and never reassigned, so a reference obtained from getPatientsList
     * stays valid after setPatientsList refills the list.
     */
    private static List<PatientsInfo> mPatientsList = new ArrayList<>();

    public static List<PatientsInfo> getPatientsList() {
        // Returns the live list, not a copy; adding to or removing from the result changes the
        // cache itself.
        return mPatientsList;
    }

    public static void setPatientsList(List<PatientsInfo> patientsList) {
        // A null argument leaves the current contents untouched, while an empty list clears them.
        // Elements are copied into the cache, so later changes to the argument list do not reach
        // it.
        if (patientsList != null) {
            mPatientsList.clear();
            mPatientsList.addAll(patientsList);
        }
    }

    /**
     * 搜索患者信息
     */
    public static PatientsInfo searchPatient(int patientId){
        // Linear scan of the cached list that returns the first patient whose id equals patientId,
        // or null when the list is empty or nothing matches.
        PatientsInfo temp = null;
        List<PatientsInfo> list = getPatientsList();
        if(list != null && !list.isEmpty()){
            for(PatientsInfo patientsInfo :list){
                if(patientsInfo.getId() == patientId){
                    temp = patientsInfo;
                    break;
                }
            }
        }

        return  temp;
    }

    /**
     * 从给定的患者列表中筛选简拼、姓名或电话匹配的患者
     */
    public static List<PatientsInfo> searchPatients(String shortName, List<PatientsInfo> patients){
        List<PatientsInfo> searchList = new ArrayList<>();

        // An empty query, a null list or an empty list all yield an empty result, never null.
        if(!TextUtils.isEmpty(shortName) && patients != null && !patients.isEmpty()){

            List<PatientsInfo> startChinessPatients = new ArrayList<>();
            List<PatientsInfo> containPinYinPatients = new ArrayList<>();
            List<PatientsInfo> containChinessPatients = new ArrayList<>();
            List<PatientsInfo> containPhonePatients = new ArrayList<>();

            // Each patient lands in at most one bucket because the first test that matches wins
            // via continue. A patient matching both short name and phone is therefore listed once,
            // among the short-name hits.
            for(PatientsInfo temp : patients){

                if(!TextUtils.isEmpty(temp.getShortName())){
                    // Short-name matching ignores case: the query "zs" is upper-cased to "ZS" and
                    // matches a short name of "zs" or "ZS". The user-name and phone tests below
                    // use plain contains and are case-sensitive.
                    if(temp.getShortName().toUpperCase().contains(shortName.toUpperCase())){
                        startChinessPatients.add(temp);
                        continue;
                    }
                }

                if(!TextUtils.isEmpty(temp.getUserName())){
                    if(temp.getUserName().contains(shortName)){
                        containChinessPatients.add(temp);
                        continue;
                    }
                }
                if(!TextUtils.isEmpty(temp.getPhone())){
                    if(temp.getPhone().contains(shortName)){
                        containPhonePatients.add(temp);
                        continue;
                    }
                }
            }

            // Result order is short-name hits, then user-name hits, then phone hits, and each
            // group keeps the input order.
            searchList.addAll(startChinessPatients);
            searchList.addAll(containPinYinPatients);
            searchList.addAll(containChinessPatients);
            searchList.addAll(containPhonePatients);
        }

        return searchList;
    }

    /**
     * 从给定的患者列表中筛选简拼或姓名匹配的患者
     */
    public static List<PatientsInfo> searchPatientsName(String shortName, List<PatientsInfo> patients){
        List<PatientsInfo> searchList = new ArrayList<>();

        // Follows the same rules and order as searchPatients, but phone numbers are not checked. A
        // digits-only query therefore finds only patients whose short name or user name contains
        // those digits.
        if(!TextUtils.isEmpty(shortName) && patients != null && !patients.isEmpty()){

            List<PatientsInfo> startChinessPatients = new ArrayList<>();
            List<PatientsInfo> containPinYinPatients = new ArrayList<>();
            List<PatientsInfo> containChinessPatients = new ArrayList<>();
            List<PatientsInfo> containPhonePatients = new ArrayList<>();

            for(PatientsInfo temp : patients){

                if(!TextUtils.isEmpty(temp.getShortName())){
                    if(temp.getShortName().toUpperCase().contains(shortName.toUpperCase())){
                        startChinessPatients.add(temp);
                        continue;
                    }
                }

                if(!TextUtils.isEmpty(temp.getUserName())){
                    if(temp.getUserName().contains(shortName)){
                        containChinessPatients.add(temp);
                        continue;
                    }
                }
            }

            searchList.addAll(startChinessPatients);
            searchList.addAll(containPinYinPatients);
            searchList.addAll(containChinessPatients);
            searchList.addAll(containPhonePatients);
        }

        return searchList;
    }

    public static void cleanPatientsSelectTag(){
        // Runs later on the application handler's thread, not during this call, and sets
        // isSelected to 0 on every cached patient.
        SampleApplication.getIntance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                List<PatientsInfo> patientsInfoList = PatientsUtils.getPatientsList();
                if(patientsInfoList!=null&&patientsInfoList.size()>0){
                    for(PatientsInfo tPatientsInfo:patientsInfoList){
                        tPatientsInfo.setIsSelected(0);
                    }
                }
            }
        });
    }

    public static void  setPatientSelectTag(int patientId){

        // Id 0 is treated as no patient and ignored before anything is posted.
        if(patientId == 0){
            return;
        }

        // Marks only the first patient with this id as selected (1) and leaves every other flag as
        // it is. Posting cleanPatientsSelectTag first clears the earlier flags before this task
        // runs, because both tasks go to the same handler in call order.
        SampleApplication.getIntance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                List<PatientsInfo> patientsInfoList = PatientsUtils.getPatientsList();
                if(patientsInfoList!=null&&patientsInfoList.size()>0){
                    for(PatientsInfo tPatientsInfo:patientsInfoList){
                        if(tPatientsInfo.getId() == patientId){
                            tPatientsInfo.setIsSelected(1);
                            break;
                        }
                    }
                }
            }
        });
    }

    public static void updataPatient(PatientsInfo tPatientsInfo){

        if(tPatientsInfo == null){
            return;
        }

        //发送更新用户信息广播
        APPUtil.post(new EventCenter(C.CODE.UPDATA_PATIENT,tPatientsInfo));

        // The event above goes out before this task runs, so a listener that reads getPatientsList
        // at once may still see the old entry. The task puts the given object at the index of the
        // matching id; a patient whose id is not cached is not added.
        SampleApplication.getIntance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                List<PatientsInfo> patientsInfoList = PatientsUtils.getPatientsList();
                if(patientsInfoList!=null&&patientsInfoList.size()>0){
                    for(int i=0;i<patientsInfoList.size();i++){
                        if(patientsInfoList.get(i).getId() == tPatientsInfo.getId()){
                            PatientsUtils.getPatientsList().set(i,tPatientsInfo);
                            break;
                        }

                    }
                }
            }
        });
    }


    public static void delPatient(PatientsInfo tPatientsInfo){

        if(tPatientsInfo == null){
            return;
        }

        // Removes the first entry with the same id on the handler's thread. Unlike updataPatient,
        // no event is posted, and an id that is not cached changes nothing.
        SampleApplication.getIntance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                List<PatientsInfo> patientsInfoList = PatientsUtils.getPatientsList();
                if(patientsInfoList!=null&&patientsInfoList.size()>0){
                    for(int i=0;i<patientsInfoList.size();i++){
                        if(patientsInfoList.get(i).getId() == tPatientsInfo.getId()){
                            // Stopping right after the removal matters because the next element
                            // shifts into index i and the size drops by one.
                            PatientsUtils.getPatientsList().remove(i);
                            break;
                        }

                    }
                }
            }
        });
    }

}
