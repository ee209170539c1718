/*
 * Carries one user's profile to the mobile app as plain text fields with no checks or conversion.
 * Each setter stores the given value as it is, null included, and each getter returns it
 * unchanged. Any formatting, such as turning dates, flags or numbers into text, must be done
 * before the setters are called.
 */
package in.oblaro.academia.server.mobile.model;

/**
 * User payload sent to the mobile app, mapped from a Student or Staff and then completed: role,
 * dates (ddMMyyyy text), state and status flags as text, personal and address details and the
 * photo; institute_id comes from MobileBaseModel.
 */
public class MobileUserModel extends MobileBaseModel {

    /**
     * Every field is a String, so state and status arrive here already as text; nothing in this
     * class parses or validates them.
     */
    private String role;
    private String dob;
    private String doj;
    private String state;
    private String status;
    private String password;
    private String religion;
    private String bloodGroup;
    /**
     * The snake_case names carry into the accessors (getFather_name, setFather_name), so the bean
     * property names keep the underscore, unlike the camelCase bloodGroup.
     */
    private String father_name;
    private String mother_name;
    private String address;
    private String city;
    private String zip;
    /**
     * photo_name and photo_base64_str belong together: the first names the file and the second
     * holds its whole content as Base64 text, which is about a third larger than the raw bytes.
     */
    private String photo_name;
    private String photo_base64_str;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getDoj() {
        return doj;
    }

    public void setDoj(String doj) {
        this.doj = doj;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public String getFather_name() {
        return father_name;
    }

    public void setFather_name(String father_name) {
        this.father_name = father_name;
    }

    public String getMother_name() {
        return mother_name;
    }

    public void setMother_name(String mother_name) {
        this.mother_name = mother_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getPhoto_name() {
        return photo_name;
    }

    public void setPhoto_name(String photo_name) {
        this.photo_name = photo_name;
    }

    public String getPhoto_base64_str() {
        return photo_base64_str;
    }

    public void setPhoto_base64_str(String photo_base64_str) {
        this.photo_base64_str = photo_base64_str;
    }
}
