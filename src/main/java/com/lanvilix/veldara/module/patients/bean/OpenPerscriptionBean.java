/*
 * Process-wide singleton holding the prescription being composed: the PrescriptionInfo draft,
 * chosen medicines as a map from type to a map from medicine key to MedicineInfo, quantities in a
 * flat map keyed by the two strings concatenated, per-prescription extras, and process records
 * grouped by type name. init builds all of these and also serves as the reset; cleanOpenMedicine
 * and cleanOpenMedicineNew clear only selection data. Static copyMedicineList loads record rows
 * into the selection map, while checkMedicineNoStock and the clinic getters choose between the
 * organisation and its medicine-centre room clinic from the online state in UserDataUtils.
 */
package com.lanvilix.veldara.module.patients.bean;

import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 描述: 开处方信息
 *
 */
public class OpenPerscriptionBean {

    //存储选中的已开处方患者id
    private String patientId;
    /**
     * Replaced wholesale by init and setPrescriptionInfo, so a reference obtained earlier from
     * getPrescriptionInfo can go stale.
     */
    private PrescriptionInfo mPrescriptionInfo;
    /**
     * 按药品类型记录已选择的药品
     */
    private HashMap<String, HashMap<String, MedicineInfo>> openMedicineMap;
    /**
     * 记录中草药选择的个数
     */
    private HashMap<String, Double> openMedicineNum;
    /**
     * 各处方的附加信息
     */
    private HashMap<String, PrescriptionInfo.TinstitutionPrescriptionListBean> openMedicineExtrasInfo;

    /**
     * 记录处方的中草药中的药方工艺
     */
    private HashMap<String, List<ProcessRecordBean>> processmMdicineMap;

    /**
     * 存储所有处方信息
     */
    private List<TitlePrescriptionBean> titlePrescriptionList;
    //存储选中的处方信息
    private List<TitlePrescriptionBean> comfirmTitlePrescriptionList;


    //存储上次选中的药品信息（处方范本选择用到）
    private List<TitlePrescriptionBean> myPharmacyTitlePrescriptionList = new ArrayList<>();

    //存储所有中心药品信息（处方范本用到）
    private List<TitlePrescriptionBean> centerPharmacyTitlePrescriptionList = new ArrayList<>();

    /***
     * 记录处方的中草药种类选项
     */
    private String medicineType = "";
    /**
     * 是否机构多个门诊 选择去开处方
     */
    private boolean selectRoomClinic = false;
    /**
     * 开处方来源
     */
    private int openType = 2;

    /**
     * 记录中药煎口list
     */

    private List<ProcessRecordBean> gProcessList = new ArrayList<>();
    /**
     * gProcessList and wProcessList are created once here and are not reset by init; their setters
     * store whatever list is passed, including null.
     */
    private List<ProcessRecordBean> wProcessList = new ArrayList<>();

    /**
     * The holder class is loaded on the first call, so the JVM builds the instance lazily and
     * exactly once; that first call runs init, which needs the logged-in user info from
     * UserDataUtils.
     */
    public static OpenPerscriptionBean getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The Inner class of singleton instance
     */
    private static class SingletonHolder {
        private static final OpenPerscriptionBean instance = new OpenPerscriptionBean();
    }

    private OpenPerscriptionBean() {
        init();
    }

    /**
     * Resets by allocating fresh objects rather than clearing, so maps or lists a caller took from
     * the getters earlier keep their old contents and are no longer linked to this bean. openType,
     * the myPharmacy and centerPharmacy title lists, gProcessList and wProcessList survive a
     * reset.
     */
    public void init() {
        mPrescriptionInfo = new PrescriptionInfo();
        mPrescriptionInfo.setTadditionalCostList(new ArrayList<>());
        mPrescriptionInfo.setTauxiliaryInformationList(new ArrayList<>());
        PrescriptionInfo.TinstitutionPatientBean tinstitutionPatientBean = new PrescriptionInfo.TinstitutionPatientBean();
        // The draft's patient part is pre-filled with the current user's id and name as its
        // creator.
        tinstitutionPatientBean.setCreateUserId(UserDataUtils.getInstance().getUserInfo().getId());
        tinstitutionPatientBean.setCreateUserName(UserDataUtils.getInstance().getUserInfo().getUserName());
        mPrescriptionInfo.setTinstitutionPatient(tinstitutionPatientBean);
        mPrescriptionInfo.setTinstitutionPrescriptionList(new ArrayList<>());
        openMedicineMap = new HashMap<>();
        openMedicineNum = new HashMap<>();
        openMedicineExtrasInfo = new HashMap<>();
        processmMdicineMap = new HashMap<>();
        titlePrescriptionList = new ArrayList<>();
        comfirmTitlePrescriptionList = new ArrayList<>();
        selectRoomClinic = false;
        medicineType = "";
        patientId = "";
    }

    /**
     * 清空开方信息记录
     */
    public void cleanOpenMedicine() {

        // Drops every type key; the extras, title lists and PrescriptionInfo draft are kept.
        openMedicineMap = new HashMap<>();
        openMedicineNum = new HashMap<>();
        processmMdicineMap = new HashMap<>();
    }

    /**
     * 清空开方信息记录
     */
    public void cleanOpenMedicineNew() {
        // Keeps each type key but empties its map; replacing the value of an existing key is not a
        // structural change, so doing it while iterating keySet does not throw
        // ConcurrentModificationException.
        for (String key : openMedicineMap.keySet()) {
            openMedicineMap.put(key, new HashMap<String, MedicineInfo>());
        }
        openMedicineNum = new HashMap<>();
        processmMdicineMap = new HashMap<>();
    }


    /**
     * Looks up name and key concatenated, e.g. name "X" with key "7" reads entry "X7"; an absent
     * entry reads as 0.0.
     */
    public double getOpenMedicineNum(String name, String key) {
        Double d = 0.0;
        Double dd = openMedicineNum.get(name + key);
        return dd != null ? dd : d;
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<String, Double> getOpenMedicineNumMap() {
        return openMedicineNum;
    }


    public void setOpenMedicineNum(String name, String key, double num) {
        openMedicineNum.put(name + key, num);
    }

    /**
     * Clears the existing map and then copies the argument in, so passing the map returned by
     * getOpenMedicineNumMap leaves it empty.
     */
    public void setOpenMedicineNum(HashMap<String, Double> map) {
        openMedicineNum.clear();
        openMedicineNum.putAll(map);
    }


    public void removeOpenMedicineNum(String name, String key) {
        openMedicineNum.remove(name + key);
    }


    /**
     * Builds a new list from the type's map (empty for an unknown type, which is not added) and
     * sorts newest addtime first; addtimes 100 and 105 come out as 105, 100.
     */
    public List<MedicineInfo> getOpenMedicineList(String type) {
        List<MedicineInfo> mList = new ArrayList<>();
        HashMap<String, MedicineInfo> map = openMedicineMap.get(type);
        if (map != null) {
            mList.addAll(map.values());
        }

        Collections.sort(mList, new Comparator<MedicineInfo>() {
            @Override
            public int compare(MedicineInfo e1, MedicineInfo e2) {
                //按时间降序排
                return (int) (e2.getAddtime() - e1.getAddtime());
            }
        });
        return mList;
    }

    /**
     * 按添加时间升序返回已选药品
     */
    public List<MedicineInfo> getOpenMedicineListNotSort(String type) {
        List<MedicineInfo> mList = new ArrayList<>();
        HashMap<String, MedicineInfo> map = openMedicineMap.get(type);
        if (map != null) {
            mList.addAll(map.values());
        }

        Collections.sort(mList, new Comparator<MedicineInfo>() {
            @Override
            public int compare(MedicineInfo e1, MedicineInfo e2) {
                //按时间升序排
                return (int) (e1.getAddtime() - e2.getAddtime());
            }
        });
        return mList;
    }

    /**
     * Returns null when either the type or the key is absent and, unlike getOpenMedicineListMap,
     * never creates a type entry.
     */
    public MedicineInfo getOpenMedicine(String name, String key) {
        HashMap<String, MedicineInfo> map = openMedicineMap.get(name);
        if (map == null) {
            return null;
        } else {
            return map.get(key);
        }
    }

    /**
     * Creates and stores an empty map for an unknown type, then returns the live inner map, so
     * puts into it become selections; copyMedicineList relies on this.
     */
    public HashMap<String, MedicineInfo> getOpenMedicineListMap(String type) {
        HashMap<String, MedicineInfo> mHashMap = openMedicineMap.get(type);
        if (mHashMap == null) {
            mHashMap = new HashMap<>();
            openMedicineMap.put(type, mHashMap);
        }
        return mHashMap;
    }

    /**
     * Removes each selected medicine's quantity using that medicine's own typeName plus medicineId
     * as the key, not the type argument, then gives the type a fresh empty map; an unknown type
     * just gains an empty entry.
     */
    public void removeOpenMedicineListMap(String type) {
        HashMap<String, MedicineInfo> mHashMap = openMedicineMap.get(type);
        if (mHashMap == null) {
            mHashMap = new HashMap<>();
            openMedicineMap.put(type, mHashMap);
        }
        for (MedicineInfo mInfo : mHashMap.values()) {
            removeOpenMedicineNum(mInfo.getTypeName(), mInfo.getMedicineId());
        }
        openMedicineMap.put(type, new HashMap<>());
    }


    public HashMap<String, HashMap<String, MedicineInfo>> getOpenMedicineMap() {
        return openMedicineMap;
    }

    /**
     * Copies entries into the existing outer map; the inner maps are shared with the argument, not
     * copied.
     */
    public void setOpenMedicineMap(HashMap<String, HashMap<String, MedicineInfo>> map) {

        openMedicineMap.clear();
        openMedicineMap.putAll(map);
    }

    public String getMedicineType() {
        return medicineType;
    }

    public void setMedicineType(String medicineType) {
        this.medicineType = medicineType;
    }


    public List<TitlePrescriptionBean> getMyPharmacyTitlePrescriptionList() {
        return myPharmacyTitlePrescriptionList;
    }

    /**
     * Like the other title-list setters, this clears the held list and copies the argument's
     * elements in, so a list taken from the getter stays the one in use; a null argument makes
     * addAll throw.
     */
    public void setMyPharmacyTitlePrescriptionList(List<TitlePrescriptionBean> myPharmacyTitlePrescriptionList) {
        this.myPharmacyTitlePrescriptionList.clear();
        this.myPharmacyTitlePrescriptionList.addAll(myPharmacyTitlePrescriptionList);
    }

    public List<TitlePrescriptionBean> getCenterPharmacyTitlePrescriptionList() {
        return centerPharmacyTitlePrescriptionList;
    }

    public void setCenterPharmacyTitlePrescriptionList(List<TitlePrescriptionBean> centerPharmacyTitlePrescriptionList) {
        this.centerPharmacyTitlePrescriptionList.clear();
        this.centerPharmacyTitlePrescriptionList.addAll(centerPharmacyTitlePrescriptionList);
    }

    public List<TitlePrescriptionBean> getTitlePrescriptionList() {
        return titlePrescriptionList;
    }

    public void setTitlePrescriptionList(List<TitlePrescriptionBean> titlePrescriptionList) {
        this.titlePrescriptionList.clear();
        this.titlePrescriptionList.addAll(titlePrescriptionList);
    }

    public List<TitlePrescriptionBean> getComfirmTitlePrescriptionList() {
        return comfirmTitlePrescriptionList;
    }

    public void setComfirmTitlePrescriptionList(List<TitlePrescriptionBean> comfirmTitlePrescriptionList) {
        this.comfirmTitlePrescriptionList.clear();
        this.comfirmTitlePrescriptionList.addAll(comfirmTitlePrescriptionList);
    }

    public PrescriptionInfo getPrescriptionInfo() {
        return mPrescriptionInfo;
    }

    /**
     * Stores the reference as given; the next init replaces it.
     */
    public void setPrescriptionInfo(PrescriptionInfo mPrescriptionInfo) {
        this.mPrescriptionInfo = mPrescriptionInfo;
    }


    public PrescriptionInfo.TinstitutionPrescriptionListBean getOpenMedicineExtrasInfo(String key) {
        return openMedicineExtrasInfo.get(key);
    }

    /**
     * Returns a new list of the extras in HashMap iteration order, which follows neither insertion
     * nor key order.
     */
    public List<PrescriptionInfo.TinstitutionPrescriptionListBean> getTinstitutionPrescriptionList() {
        List mList = new ArrayList();
        return new ArrayList<>(openMedicineExtrasInfo.values());
    }

    public HashMap<String, PrescriptionInfo.TinstitutionPrescriptionListBean> getOpenMedicineExtrasInfo() {
        return openMedicineExtrasInfo;
    }

    /**
     * Same clear-then-copy pattern as setOpenMedicineNum(HashMap).
     */
    public void setOpenMedicineExtrasInfo(HashMap<String, PrescriptionInfo.TinstitutionPrescriptionListBean> map) {
        openMedicineExtrasInfo.clear();
        openMedicineExtrasInfo.putAll(map);
    }


    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public void setSelectRoomClinic(boolean selectRoomClinic) {
        this.selectRoomClinic = selectRoomClinic;
    }

    public HashMap<String, List<ProcessRecordBean>> getProcessmMdicineMap() {
        return processmMdicineMap;
    }

    /**
     * Finds the list by the record's typeName and removes only the first entry with an equal
     * medicine name; a missing or empty list returns with no change.
     */
    public void removeProcess(ProcessRecordBean processRecord) {
        List<ProcessRecordBean> mProcessList = processmMdicineMap.get(processRecord.getTypeName());
        if (mProcessList == null || mProcessList.isEmpty()) {
            return;
        }
        Iterator<ProcessRecordBean> it = mProcessList.iterator();
        while (it.hasNext()) {
            ProcessRecordBean item = it.next();
            if (item.getMedicineName().equals(processRecord.getMedicineName())) {
                it.remove();
                break;
            }
        }
        // Puts back the same list object, so the mapping itself is unchanged.
        processmMdicineMap.put(processRecord.getTypeName(), mProcessList);
    }

    public List<ProcessRecordBean> getgProcessList() {
        return gProcessList;
    }

    public void setgProcessList(List<ProcessRecordBean> gProcessList) {
        this.gProcessList = gProcessList;
    }

    public List<ProcessRecordBean> getwProcessList() {
        return wProcessList;
    }

    public void setwProcessList(List<ProcessRecordBean> wProcessList) {
        this.wProcessList = wProcessList;
    }

    public boolean isSelectRoomClinic() {
        return selectRoomClinic;
    }

    /**
     * 获取选择的门诊id
     */

    public long getSelectClinicOrgId() {

        // Online, this is the organisation's id. Offline, it is the medicine-centre room clinic's
        // id when one exists, else the organisation's. E.g. a room clinic with id 12 under
        // organisation 3 gives 12 offline and 3 online.
        return UserDataUtils.getInstance().isDoctorOnline() ? UserDataUtils.getInstance().getOrgInfo().getId() : UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic() != null ? UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getId() : UserDataUtils.getInstance().getOrgInfo().getId();

    }

    /**
     * 获取选择的门诊名称
     */

    public String getSelectClinicOrgName() {
        // Same choice as getSelectClinicOrgId, returning the name instead.
        return UserDataUtils.getInstance().isDoctorOnline() ? UserDataUtils.getInstance().getOrgInfo().getOrgName() : UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic() != null ? UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getOrgName() : UserDataUtils.getInstance().getOrgInfo().getOrgName();
    }

    /**
     * 机构是否开启中药工艺状态
     */
    public int getIsMedicinalProcess() {

        // Like the id and name getters, when offline the medicine-centre clinic is used when
        // present, falling back to the organisation.
        return UserDataUtils.getInstance().isDoctorOnline() ? UserDataUtils.getInstance().getOrgInfo().getIsMedicinalProcess() :
                UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic() != null ? UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getIsMedicinalProcess() : UserDataUtils.getInstance().getOrgInfo().getIsMedicinalProcess();
    }

    /**
     * Converts each record row into a MedicineInfo and puts it in the singleton's selection map
     * under medicinalType, keyed by medicineSerialNo, so a row whose serial number is already
     * present replaces the earlier entry; a null list does nothing. The quantity goes only into
     * the bean's appOpenNum, not into the openMedicineNum map.
     */
    public static void copyMedicineList(boolean kaiOnce, String medicinalType, List<RecordMedicineInfo> recordList) {
        if (recordList == null) {
            return;
        }
        // addtime is the current time plus a countdown from the list size. For three rows with no
        // clock tick during the loop, the offsets are 3, 2, 1, so getOpenMedicineList returns the
        // input order and getOpenMedicineListNotSort the reverse.
        int size = recordList.size();
        for (RecordMedicineInfo mRecordInfo : recordList) {

            MedicineInfo bean = new MedicineInfo();
            // id and medicinalId both take the serial number.
            bean.setId(mRecordInfo.getMedicineSerialNo());
            bean.setMedicinalId(mRecordInfo.getMedicineSerialNo());
            bean.setMedicineUsage(mRecordInfo.getUsage());
            bean.setFullName(mRecordInfo.getMedicinalName());
            bean.setDdds(mRecordInfo.getUseDay());
            bean.setManufacturer(mRecordInfo.getManufacturer());
            bean.setPackUnit(mRecordInfo.getPackUnit());
            bean.setUnit(mRecordInfo.getUnit());
            bean.setMedicineUsage(mRecordInfo.getUsage());
            bean.setUnitNo(mRecordInfo.getUnitNo());
            bean.setTypeName(mRecordInfo.getMedicinalType());
            bean.setPurchasePrice(mRecordInfo.getPurchasePrice());
            bean.setPackPurchasePrice(mRecordInfo.getPackPurchasePrice());
            bean.setRetailPrice(mRecordInfo.getRetailPrice());
            bean.setPackRetailPrice(mRecordInfo.getPackRetailPrice());
            bean.setSellPrice(mRecordInfo.getPrice());
            bean.setStatus(1);
            bean.setStock(mRecordInfo.getStock());
            bean.setEquivalent(mRecordInfo.getEquivalent());
            bean.setDosageFormUnit(mRecordInfo.getDosageFormUnit());
            bean.setWeightUnit(mRecordInfo.getWeightUnit());
            bean.setNetWeight(mRecordInfo.getNetWeight());
            bean.setSplitStatus(mRecordInfo.getSplitStatus());
            bean.setAddtime(System.currentTimeMillis()+size);
            size--;
            double openNum = 0d;
            // With kaiOnce false the per-use amount is taken; with true the sale count is taken
            // and the unit type is also copied into isShowOpenUnit.
            if (!kaiOnce) {
                openNum = mRecordInfo.getUseOnce();
            } else {
                bean.setIsShowOpenUnit(mRecordInfo.getUnitType());
                openNum = mRecordInfo.getMedicineSaleCount();
            }
            //未记录数量时默认为1
            if (openNum == 0) {
                openNum = 1;
            }

            //中药颗粒袋装以外的非整数数量做舍入处理
            if (!"中药颗粒袋装".equals(mRecordInfo.getMedicinalType()) && !APPUtil.isInt(openNum)) {
                openNum = APPUtil.formatDoubleRounding(openNum);
            }
            bean.setAppOpenNum(openNum);
            // getOpenMedicineListMap creates the type's map on first use, so medicinalType needs
            // no prior setup.
            getInstance().getOpenMedicineListMap(medicinalType).put(mRecordInfo.getMedicineSerialNo(), bean);

        }

    }


    /**
     * True when the medicine is short and the applicable stock switch is not 1. Short means stock
     * <= 0 or appCheckStockNum <= appOpenNum, so equal counts are short: check 3 with open 3 gives
     * true. The switch is the organisation's openStock, except offline while a room clinic is
     * selected, where it is the medicine-centre room clinic's, which must then be non-null.
     * Because && binds tighter than ||, the expression reads as three alternatives.
     */
    public static boolean checkMedicineNoStock(MedicineInfo itemBean) {
        return (itemBean.getStock() <= 0||itemBean.getAppCheckStockNum()<=itemBean.getAppOpenNum()) && !getInstance().isSelectRoomClinic() && UserDataUtils.getInstance().getOrgInfo().getOpenStock() != 1 ||
                        (itemBean.getStock() <= 0|| itemBean.getAppCheckStockNum()<=itemBean.getAppOpenNum()) && getInstance().isSelectRoomClinic() && UserDataUtils.getInstance().isDoctorOnline() && UserDataUtils.getInstance().getOrgInfo().getOpenStock() != 1 ||
                        (itemBean.getStock() <= 0 || itemBean.getAppCheckStockNum()<=itemBean.getAppOpenNum()) && getInstance().isSelectRoomClinic() && !UserDataUtils.getInstance().isDoctorOnline() && UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getOpenStock() != 1;
    }
}
