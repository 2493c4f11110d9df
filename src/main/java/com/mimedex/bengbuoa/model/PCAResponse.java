/*
 * Groups three flat lists of provinces, cities and areas. Each entry has its own oid, code, name,
 * center, sort number and status.
 */
package com.mimedex.bengbuoa.model;

import java.util.List;

public class PCAResponse {

    public List<ProvinceListInfo> provinceList;
    public List<CityListInfo> cityList;
    public List<AreaListInfo> areaList;

    /**
     * Areas point to their city by cityOid and cityCode, and cities point to their province by
     * provinceOid and provinceCode, so the flat lists can be joined into a tree.
     */
    public static class AreaListInfo {
        public String center;
        public int sortNum;
        public String areaOid;
        public String areaName;
        public String cityOid;
        public String cityCode;
        public String areaCode;
        public int status;
    }

    public static class CityListInfo {
        public String center;
        public int sortNum;
        public String provinceOid;
        public String cityOid;
        public String cityName;
        public String provinceCode;
        public String cityCode;
        public int status;
    }

    public static class ProvinceListInfo {
        public String center;
        public int sortNum;
        public String provinceOid;
        public String provinceName;
        public String provinceCode;
        public int status;

    }
}
