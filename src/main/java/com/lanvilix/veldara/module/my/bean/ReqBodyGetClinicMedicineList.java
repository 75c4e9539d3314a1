/*
 * Request body for a paged search of the clinic's own medicines. The constructor sets only the
 * keyword and sort fields; the narrowing filters are public fields that are assigned afterwards
 * and stay null until then.
 */
package com.lanvilix.veldara.module.my.bean;

/**
 * Query of the clinic's medicine stock list: keyword, sort column and direction ("asc"/"desc"),
 * narrowed by type, manufacturer, shelf status and category when set.
 */
public class ReqBodyGetClinicMedicineList {

    public String keyWord;
    public String sortColumn;
    public String sortTag;
    public String typeName;
    public String manufacturer;
    public String status;
    public String category;

    public ReqBodyGetClinicMedicineList(String keyWord, String sortColumn, String sortTag) {
        this.keyWord = keyWord;
        this.sortColumn = sortColumn;
        this.sortTag = sortTag;
    }
}
