/*
 * Holds one course's remarks and its MethodLevelData rows, split into two lists, plus a
 * remarkImage string. It is a plain bean: the getters return the stored lists themselves, and the
 * setters replace them with no copying or checking.
 */
package in.oblaro.academia.server.model;

import java.util.ArrayList;
import java.util.List;

public class VelocityCourseWiseStaticModel {
    private String courseName;
    /**
     * The three remark lists start as null, so callers must set them or check for null before
     * iterating.
     */
    private List<String> courseLevelRemark;
    /**
     * Unlike the remark lists, this list starts as an empty ArrayList, so it can be read or added
     * to without a null check.
     */
    private List<MethodLevelData> methodLevelDataList = new ArrayList<>();
    /**
     * A second, separate MethodLevelData list; nothing here moves or copies rows between it and
     * methodLevelDataList.
     */
    private List<MethodLevelData> otherMethodLevelDataList = new ArrayList<>();
    private List<String> teacherLevelRemark;
    private List<String> principalLevelRemark;
    /**
     * A plain String; nothing in this class reads or loads it.
     */
    private String remarkImage;
    
    public String getCourseName() {
        return courseName;
    }
    
    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
    
    public List<String> getCourseLevelRemark() {
        return courseLevelRemark;
    }
    
    public void setCourseLevelRemark(List<String> courseLevelRemark) {
        this.courseLevelRemark = courseLevelRemark;
    }
    
    public List<MethodLevelData> getMethodLevelDataList() {
        return methodLevelDataList;
    }
    
    /**
     * Stores the given reference, so passing null undoes the empty default and the getter then
     * returns null.
     */
    public void setMethodLevelDataList(List<MethodLevelData> methodLevelDataList) {
        this.methodLevelDataList = methodLevelDataList;
    }
    
    public List<MethodLevelData> getOtherMethodLevelDataList() {
        return otherMethodLevelDataList;
    }
    
    public void setOtherMethodLevelDataList(List<MethodLevelData> otherMethodLevelDataList) {
        this.otherMethodLevelDataList = otherMethodLevelDataList;
    }
    
    public List<String> getTeacherLevelRemark() {
        return teacherLevelRemark;
    }
    
    public void setTeacherLevelRemark(List<String> teacherLevelRemark) {
        this.teacherLevelRemark = teacherLevelRemark;
    }
    
    public String getRemarkImage() {
        return remarkImage;
    }
    
    public void setRemarkImage(String remarkImage) {
        this.remarkImage = remarkImage;
    }
    
    public List<String> getPrincipalLevelRemark() {
        return principalLevelRemark;
    }
    
    public void setPrincipalLevelRemark(List<String> principalLevelRemark) {
        this.principalLevelRemark = principalLevelRemark;
    }
    
}
