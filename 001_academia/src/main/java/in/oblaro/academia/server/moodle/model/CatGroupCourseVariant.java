/*
 * Holds one flattened row of six levels: progCat, progGroup, prog, academicTerm, course and
 * courseVar. Each level is carried as an id, a name and a last-update Date. Nothing is computed or
 * checked: every field starts null and each setter simply stores the value given, so a caller can
 * fill the levels in any order and leave any of them empty.
 */
package in.oblaro.academia.server.moodle.model;

import java.util.Date;

public class CatGroupCourseVariant {

		/**
		 * Each level uses the same trio of Long id, String name and Date last update; because
		 * these are object types, an unset level reads back as null rather than zero or an epoch
		 * time.
		 */
		private Long progCatId;
		private String progCatName;
		private Date progCatLastUpdate;
		
		private Long progGroupId;
		private String progGroupName;
		private Date progGroupLastUpdate;
		
		private Long progId;
		private String progName;
		private Date progLastUpdate;
		
		private Long academicTermId;
		private String academicTermName;
		private Date academicTermLastUpdate;
		
		private Long courseId;
		private String courseName;
		private Date courseLastUpdate;
		
		/**
		 * The courseVar trio is the last of the six declared levels; the object holds no link to
		 * other instances, so each row repeats the ids and names of every level it carries.
		 */
		private Long courseVarId;
		private String courseVarName;
		private Date courseVarLastUpdate;
		
		
		public Long getProgCatId() {
			return progCatId;
		}
		public void setProgCatId(Long progCatId) {
			this.progCatId = progCatId;
		}
		public String getProgCatName() {
			return progCatName;
		}
		public void setProgCatName(String progCatName) {
			this.progCatName = progCatName;
		}
		public Date getProgCatLastUpdate() {
			return progCatLastUpdate;
		}
		/**
		 * Date is mutable and this setter, like the other Date setters, keeps the caller's
		 * reference without copying it, so changing that Date object afterwards also changes what
		 * the matching getter returns.
		 */
		public void setProgCatLastUpdate(Date progCatLastUpdate) {
			this.progCatLastUpdate = progCatLastUpdate;
		}
		public Long getProgGroupId() {
			return progGroupId;
		}
		public void setProgGroupId(Long progGroupId) {
			this.progGroupId = progGroupId;
		}
		public String getProgGroupName() {
			return progGroupName;
		}
		public void setProgGroupName(String progGroupName) {
			this.progGroupName = progGroupName;
		}
		public Date getProgGroupLastUpdate() {
			return progGroupLastUpdate;
		}
		public void setProgGroupLastUpdate(Date progGroupLastUpdate) {
			this.progGroupLastUpdate = progGroupLastUpdate;
		}
		public Long getProgId() {
			return progId;
		}
		public void setProgId(Long progId) {
			this.progId = progId;
		}
		public String getProgName() {
			return progName;
		}
		public void setProgName(String progName) {
			this.progName = progName;
		}
		public Date getProgLastUpdate() {
			return progLastUpdate;
		}
		public void setProgLastUpdate(Date progLastUpdate) {
			this.progLastUpdate = progLastUpdate;
		}
		public Long getAcademicTermId() {
			return academicTermId;
		}
		public void setAcademicTermId(Long academicTermId) {
			this.academicTermId = academicTermId;
		}
		public String getAcademicTermName() {
			return academicTermName;
		}
		public void setAcademicTermName(String academicTermName) {
			this.academicTermName = academicTermName;
		}
		public Date getAcademicTermLastUpdate() {
			return academicTermLastUpdate;
		}
		public void setAcademicTermLastUpdate(Date academicTermLastUpdate) {
			this.academicTermLastUpdate = academicTermLastUpdate;
		}
		public Long getCourseId() {
			return courseId;
		}
		public void setCourseId(Long courseId) {
			this.courseId = courseId;
		}
		public String getCourseName() {
			return courseName;
		}
		public void setCourseName(String courseName) {
			this.courseName = courseName;
		}
		public Date getCourseLastUpdate() {
			return courseLastUpdate;
		}
		public void setCourseLastUpdate(Date courseLastUpdate) {
			this.courseLastUpdate = courseLastUpdate;
		}
		public Long getCourseVarId() {
			return courseVarId;
		}
		public void setCourseVarId(Long courseVarId) {
			this.courseVarId = courseVarId;
		}
		public String getCourseVarName() {
			return courseVarName;
		}
		public void setCourseVarName(String courseVarName) {
			this.courseVarName = courseVarName;
		}
		public Date getCourseVarLastUpdate() {
			return courseVarLastUpdate;
		}
		public void setCourseVarLastUpdate(Date courseVarLastUpdate) {
			this.courseVarLastUpdate = courseVarLastUpdate;
		}
		
	
	
}
