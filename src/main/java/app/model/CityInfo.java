/*
 * City entry parsed by Gson that pairs a city name with a Rate of figures kept as strings, and
 * derives the index letter used to group cities alphabetically. getSortLetter builds that letter
 * from the name's pinyin initials, uses fixed spellings for four names, and falls back to "#" for
 * anything that does not start with a Latin letter. Rate is a non-static inner class, so each
 * instance is tied to an enclosing CityInfo.
 */
package app.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.rallevel.calculator.utils.PinyinUtil;
import com.rallevel.calculator.utils.StringUtils;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CityInfo implements Serializable {

    /**
     * The JSON key "cityName" fills this field; renaming the Java field is harmless, but changing
     * the annotation breaks parsing.
     */
    @SerializedName("cityName")
    public String city;
    @SerializedName("rate")
    public Rate rate;

    public CityInfo(String cityName, Rate rate) {

        // The Rate reference is stored as given, so later changes to that object show through this
        // CityInfo.
        this.city = cityName;
        this.rate = rate;
    }
    public String getCity() {
        return city;
    }

    public Rate getRate() {
        return rate;
    }

    public String getSortLetter(Context context) {
        String letter = "#";

        // 汉字转换成拼音
        if (TextUtils.isEmpty(city)) {
            return letter;
        }
        // Any name containing this character is returned whole rather than as one letter, so it
        // becomes its own group key; callers must accept results longer than one character.
        if (city.contains("热")){
            return city;
        }
        // Computed for every name, then replaced below for four specific names; only its first
        // character is used.
        String pinyin = PinyinUtil.getCapitalInitials(city);
        if (!StringUtils.isBlank(city)){
            // Fixed spellings replace the computed initials for these four names; for example "重庆"
            // becomes "chongqing", its first character "c" passes the letter test, and the method
            // returns "C".
            if (city.equals("厦门")){
                pinyin="xiamen";
            }
            else if (city.equals("重庆")){
                pinyin="chongqing";
            }
            else if (city.equals("长春")){
                pinyin="changchun";
            }
            else if (city.equals("长沙")){
                pinyin="changsha";
            }

        }
        // For any other name the result rests entirely on getCapitalInitials; if it returned "BJ",
        // sortStr would be "B" and the result "B".
        String sortStr="";
        // A blank pinyin leaves sortStr empty, which returns "#" just below.
        if (!StringUtils.isBlank(pinyin)){
            sortStr=pinyin.substring(0, 1);
        }
        if (StringUtils.isBlank(sortStr)){
            return letter;
        }
        // 正则表达式，判断首字母是否是英文字母
           Pattern pattern = Pattern.compile("[a-zA-Z]");
           Matcher matcher = pattern.matcher(sortStr);
                if (matcher.matches()) {
                    letter = sortStr.toUpperCase();
                } else {
                    letter = "#";
                }
                return letter;

    }
    public void setCity(String cityName) {
        this.city = cityName;
    }

    public void setRate(Rate rate) {
        this.rate = rate;
    }

    public class Rate implements Serializable {


        @SerializedName("gongJiJinMin")
        public String providentFundMin;

        @SerializedName("gongJiJinMax")
        public String providentFundMax; //公积金上限

        @SerializedName("shebaoMin")
        public String socialInsuranceMin;

        @SerializedName("shebaoMax")
        public String socialInsuranceMax; //社保上限
       @SerializedName("shengyuCompany")
       public String maternityCompany; //生育保险企业
        @SerializedName("shengyuPerson")
        public String  maternityPerson; //生育保险个人
        @SerializedName("shiyeCompany")
        public String unemploymentCompany; //失业保险企业
        @SerializedName("shiyePerson")
        public String  unemploymentPerson; //失业保险个人
        @SerializedName("yanglaoCompany")
        public String pensionCompany; //养老保险企业
        @SerializedName("yanglaoPerson")
        public String  pensionPerson; //养老保险个人
       @SerializedName("yiliaoCompany")
       public String medicalCompany; //医疗保险企业
        @SerializedName("yiliaoPerson")
        public String  medicalPerson; //医疗保险个人
      @SerializedName("gongShangCompany")
      public String injuryCompany; //工伤保险企业
        @SerializedName("gongShangPerson")
        public String injuryPerson; //工伤保险个人

      @SerializedName("jiJinCompany")
        public String housingFundCompany; //公积金企业
     @SerializedName("jiJinPerson")
        public String housingFundPerson; //公积金个人 
        
        public void setUnemploymentCompany(String unemploymentCompany) {
            this.unemploymentCompany = unemploymentCompany;
        }

        public void setUnemploymentPerson(String unemploymentPerson) {
            this.unemploymentPerson = unemploymentPerson;
        }

        public void setPensionCompany(String pensionCompany) {
            this.pensionCompany = pensionCompany;
        }

        public void setPensionPerson(String pensionPerson) {
            this.pensionPerson = pensionPerson;
        }

        public void setMedicalCompany(String medicalCompany) {
            this.medicalCompany = medicalCompany;
        }

        public void setMedicalPerson(String medicalPerson) {
            this.medicalPerson = medicalPerson;
        }

        public String getProvidentFundMax() {
            return providentFundMax;
        }

        public String getProvidentFundMin() {
            return providentFundMin;
        }

        public String getInjuryCompany() {
            return injuryCompany;
        }

        public String getInjuryPerson() {
            return injuryPerson;
        }

        public String getHousingFundCompany() {
            return housingFundCompany;
        }

        public String getHousingFundPerson() {
            return housingFundPerson;
        }

        public String getSocialInsuranceMax() {
            return socialInsuranceMax;
        }

        public String getSocialInsuranceMin() {
            return socialInsuranceMin;
        }

        public String getMaternityCompany() {
            return maternityCompany;
        }

        public String getMaternityPerson() {
            return maternityPerson;
        }

        public String getUnemploymentCompany() {
            return unemploymentCompany;
        }

        public String getUnemploymentPerson() {
            return unemploymentPerson;
        }

        public String getPensionCompany() {
            return pensionCompany;
        }

        public String getPensionPerson() {
            return pensionPerson;
        }

        public String getMedicalCompany() {
            return medicalCompany;
        }

        public String getMedicalPerson() {
            return medicalPerson;
        }

        public void setProvidentFundMax(String providentFundMax) {
            this.providentFundMax = providentFundMax;
        }

        public void setProvidentFundMin(String providentFundMin) {
            this.providentFundMin = providentFundMin;
        }

        public void setInjuryCompany(String injuryCompany) {
            this.injuryCompany = injuryCompany;
        }

        public void setInjuryPerson(String injuryPerson) {
            this.injuryPerson = injuryPerson;
        }

        public void setHousingFundCompany(String housingFundCompany) {
            this.housingFundCompany = housingFundCompany;
        }

        public void setHousingFundPerson(String housingFundPerson) {
            this.housingFundPerson = housingFundPerson;
        }

        public void setSocialInsuranceMax(String socialInsuranceMax) {
            this.socialInsuranceMax = socialInsuranceMax;
        }

        public void setSocialInsuranceMin(String socialInsuranceMin) {
            this.socialInsuranceMin = socialInsuranceMin;
        }

        public void setMaternityCompany(String maternityCompany) {
            this.maternityCompany = maternityCompany;
        }

        public void setMaternityPerson(String maternityPerson) {
            this.maternityPerson = maternityPerson;
        }
    }
}
