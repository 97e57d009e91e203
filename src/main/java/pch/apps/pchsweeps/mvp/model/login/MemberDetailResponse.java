/*
 * Holds a member's profile, which Gson reads from capitalised JSON keys into fields reached by
 * plain getters and setters. Four more values are not read from JSON: the age, the day and month
 * name of the birthday, and the last initial. Their getters derive them on first call from
 * dateOfBirth or lastName and cache them in unannotated fields through private setters. A cache
 * counts as empty only while it holds 0 or null, so once filled it is not refreshed when
 * setDateOfBirth or setLastName later changes the source.
 */
package pch.apps.pchsweeps.mvp.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class MemberDetailResponse {

    /**
     * Boxed Integer, so an absent key leaves null; unboxing it into int throws
     * NullPointerException.
     */
    @SerializedName(value = "AddressId")
    @Expose
    private Integer addressId;
    private int age;
    /**
     * Cache for getBirthday, using the same 0 sentinel.
     */
    private int birthday;
    @SerializedName(value = "AddressStatusCode")
    @Expose
    private String addressStatusCode;
    @SerializedName(value = "CarrierRoute")
    @Expose
    private String carrierRoute;
    @SerializedName(value = "CustId")
    @Expose
    private Integer custId;
    /**
     * Expected as three dash-separated numeric parts, year first, then month, then day; the
     * derived getters rely on that order.
     */
    @SerializedName(value = "DateOfBirth")
    @Expose
    private String dateOfBirth;
    /**
     * Cache for getBirthdayMonth; null means not computed.
     */
    private String birthdayMonth;
    @SerializedName(value = "EmailStatusCode")
    @Expose
    private String emailStatusCode;
    @SerializedName(value = "FirstEverRegDate")
    @Expose
    private String firstEverRegDate;
    @SerializedName(value = "FirstName")
    @Expose
    private String firstName;
    @SerializedName(value = "GlobalMemberToken")
    @Expose
    private String globalMemberToken;
    @SerializedName(value = "GuestName")
    @Expose
    private String guestName;
    /**
     * Boxed Boolean: an absent key leaves null rather than false, and unboxing null throws
     * NullPointerException.
     */
    @SerializedName(value = "IsPasswordPresent")
    @Expose
    private Boolean isPasswordPresent;
    @SerializedName(value = "IsTestAccount")
    @Expose
    private Boolean isTestAccount;
    @SerializedName(value = "IsUnDeliverable")
    @Expose
    private Boolean isUnDeliverable;
    @SerializedName(value = "LastName")
    @Expose
    private String lastName;
    @SerializedName(value = "MatchCode")
    @Expose
    private String matchCode;
    @SerializedName(value = "NameStatusCode")
    @Expose
    private String nameStatusCode;
    @SerializedName(value = "StreamNumber")
    @Expose
    private Integer streamNumber;
    /**
     * Cache for getLastInitial; null means not computed.
     */
    private String lastInitial;
    @SerializedName(value = "Title")
    @Expose
    private String title;
    @SerializedName(value = "AddressLine1")
    @Expose
    private String addressLine1;
    @SerializedName(value = "AddressLine2")
    @Expose
    private String addressLine2;
    @SerializedName(value = "City")
    @Expose
    private String city;
    @SerializedName(value = "CountryCode")
    @Expose
    private String countryCode;
    @SerializedName(value = "OnlineFileStatusCode")
    @Expose
    private Integer onlineFileStatusCode;
    @SerializedName(value = "ScreenName")
    @Expose
    private String screenName;
    @SerializedName(value = "State")
    @Expose
    private String state;
    @SerializedName(value = "Zip2")
    @Expose
    private String zip2;
    @SerializedName(value = "Zip4")
    @Expose
    private String zip4;
    @SerializedName(value = "ZipCode")
    @Expose
    private String zipCode;
    @SerializedName(value = "Email")
    @Expose
    private String email;
    @SerializedName(value = "IsNameAddressIncomplete")
    @Expose
    private Boolean isNameAddressIncomplete;


    public Integer getAddressId() {
        return addressId;
    }

    public void setAddressId(Integer addressId) {
        this.addressId = addressId;
    }

    public String getAddressStatusCode() {
        return addressStatusCode;
    }

    public void setAddressStatusCode(String addressStatusCode) {
        this.addressStatusCode = addressStatusCode;
    }

    public String getCarrierRoute() {
        return carrierRoute;
    }

    public void setCarrierRoute(String carrierRoute) {
        this.carrierRoute = carrierRoute;
    }

    public Integer getCustId() {
        return custId;
    }

    public void setCustId(Integer custId) {
        this.custId = custId;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getEmailStatusCode() {
        return emailStatusCode;
    }

    public void setEmailStatusCode(String emailStatusCode) {
        this.emailStatusCode = emailStatusCode;
    }

    public String getFirstEverRegDate() {
        return firstEverRegDate;
    }

    public void setFirstEverRegDate(String firstEverRegDate) {
        this.firstEverRegDate = firstEverRegDate;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getGlobalMemberToken() {
        return globalMemberToken;
    }

    public void setGlobalMemberToken(String globalMemberToken) {
        this.globalMemberToken = globalMemberToken;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public Boolean getIsPasswordPresent() {
        return isPasswordPresent;
    }

    public void setIsPasswordPresent(Boolean isPasswordPresent) {
        this.isPasswordPresent = isPasswordPresent;
    }

    public Boolean getIsTestAccount() {
        return isTestAccount;
    }

    public void setIsTestAccount(Boolean isTestAccount) {
        this.isTestAccount = isTestAccount;
    }

    public Boolean getIsUnDeliverable() {
        return isUnDeliverable;
    }

    public void setIsUnDeliverable(Boolean isUnDeliverable) {
        this.isUnDeliverable = isUnDeliverable;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMatchCode() {
        return matchCode;
    }

    public void setMatchCode(String matchCode) {
        this.matchCode = matchCode;
    }

    public String getNameStatusCode() {
        return nameStatusCode;
    }

    public void setNameStatusCode(String nameStatusCode) {
        this.nameStatusCode = nameStatusCode;
    }

    public Integer getStreamNumber() {
        return streamNumber;
    }

    public void setStreamNumber(Integer streamNumber) {
        this.streamNumber = streamNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public Integer getOnlineFileStatusCode() {
        return onlineFileStatusCode;
    }

    public void setOnlineFileStatusCode(Integer onlineFileStatusCode) {
        this.onlineFileStatusCode = onlineFileStatusCode;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip2() {
        return zip2;
    }

    public void setZip2(String zip2) {
        this.zip2 = zip2;
    }

    public String getZip4() {
        return zip4;
    }

    public void setZip4(String zip4) {
        this.zip4 = zip4;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Boolean getIsNameAddressIncomplete() {
        return isNameAddressIncomplete;
    }

    public void setIsNameAddressIncomplete(Boolean isNameAddressIncomplete) {
        this.isNameAddressIncomplete = isNameAddressIncomplete;
    }

    // date of birth is expected as "yyyy-MM-dd"
    public int getAge() {

        // Parses only while the cache is 0 and dateOfBirth is non-empty; with no date it returns
        // 0. A non-numeric part makes Integer.parseInt throw NumberFormatException and leaves the
        // cache unset.
        if(age == 0 && this.getDateOfBirth() != null && this.getDateOfBirth().length() > 0){
            String[] split = this.getDateOfBirth().split("-");

            // A string that does not split into exactly three parts leaves age at 0.
            if(split.length == 3){
                // The new calendar holds the current time in the default time zone. Today's year,
                // month and day are therefore read from it before set replaces its date with the
                // birth date.
                GregorianCalendar dob = new GregorianCalendar();
                // The birth year, month and day come from the string.
                int birthYear = Integer.parseInt(split[0]);
                int birthMonth = Integer.parseInt(split[1]);
                int birthDay = Integer.parseInt(split[2]);
                int currentYear = dob.get(Calendar.YEAR);
                int currentMonth = dob.get(Calendar.MONTH);
                int currentDay = dob.get(Calendar.DAY_OF_MONTH);
                // Calendar months are zero-based, hence birthMonth - 1. The calendar is lenient by
                // default, so out-of-range parts roll over instead of failing: month 13 becomes
                // month 1 of the following year. The year and month compared below are those
                // rolled values.
                dob.set(birthYear, birthMonth - 1, birthDay);
                int dobY = dob.get(Calendar.YEAR);
                // The year difference is reduced by one while this year's birthday is still ahead.
                // With a difference of 30, a birth month later than the current month gives 29,
                // and the same month with a later birth day also gives 29; otherwise age stays 30.
                age = currentYear - dobY;

                if (currentMonth < dob.get(Calendar.MONTH)) {
                    age--;
                } else if (currentMonth == dob.get(Calendar.MONTH)) {
                    if (currentDay < dob.get(Calendar.DAY_OF_MONTH)) {
                        age--;
                    }
                }

                this.setAge(age);
            }
        }

        return age;
    }

    /**
     * Private, and called only from getAge, so the age cache cannot be set from outside this
     * class.
     */
    private void setAge(int age) {
        this.age = age;
    }

    public int getBirthday() {
        // Takes the third part as the day with no range check, so "05" gives 5 and "45" gives 45.
        // The value is parsed again on each call while the cache holds 0.
        if(birthday == 0 && this.getDateOfBirth() != null && this.getDateOfBirth().length() > 0){
            String[] split = this.getDateOfBirth().split("-");
            if(split.length == 3){
                setBirthday(Integer.parseInt(split[2]));
            }
        }
        return birthday;
    }

    private void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public String getBirthdayMonth() {
        if(birthdayMonth == null && this.getDateOfBirth() != null && this.getDateOfBirth().length() > 0){
            String[] split = this.getDateOfBirth().split("-");
            if(split.length == 3){
                // Month names come from DateFormatSymbols for the default locale, so the text
                // follows the device language. Month 1 maps to index 0; month 0 gives index -1 and
                // throws ArrayIndexOutOfBoundsException.
                DateFormatSymbols symbols = new DateFormatSymbols();
                String[] months = symbols.getMonths();
                int month = Integer.parseInt(split[1]);
                setBirthdayMonth(months[month-1]);
            }
        }
        return birthdayMonth;
    }

    private void setBirthdayMonth(String birthdayMonth) {
        this.birthdayMonth = birthdayMonth;
    }

    public String getLastInitial() {
        // Takes the first UTF-16 char and appends a period, so a last name starting with K yields
        // "K."; a null or empty last name leaves the result null.
        if(lastInitial == null && this.getLastName() != null && this.getLastName().length() > 0){
            setLastInitial(this.getLastName().substring(0,1) + ".");
        }

        return lastInitial;
    }

    private void setLastInitial(String lastInitial) {
        this.lastInitial = lastInitial;
    }
}
