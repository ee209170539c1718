/*
 * Holds faculty and campus codes and names as six strings, with equality and hashing based on all
 * six values. Two instances holding the same six values are equal and collapse to one entry in a
 * hash-based set or map.
 */
package in.oblaro.academia.server.model;

public class CourseFacultyInfoModel {
	private String facultyCampusCode;
	private String facultyCampusNameEng;
	private String facultyCampusNameAfr;
	
	private String facultyCode;
	private String facultyNameEng;
	private String facultyNameAfr;
	
	
	
	public String getFacultyCampusCode() {
		return facultyCampusCode;
	}
	/**
	 * Setters change fields that feed hashCode and equals. Changing one while the object sits in a
	 * HashSet or serves as a HashMap key leaves it filed under its old hash, so lookups no longer
	 * find it.
	 */
	public void setFacultyCampusCode(String facultyCampusCode) {
		this.facultyCampusCode = facultyCampusCode;
	}
	public String getFacultyCampusNameEng() {
		return facultyCampusNameEng;
	}
	public void setFacultyCampusNameEng(String facultyCampusNameEng) {
		this.facultyCampusNameEng = facultyCampusNameEng;
	}
	public String getFacultyCampusNameAfr() {
		return facultyCampusNameAfr;
	}
	public void setFacultyCampusNameAfr(String facultyCampusNameAfr) {
		this.facultyCampusNameAfr = facultyCampusNameAfr;
	}
	public String getFacultyCode() {
		return facultyCode;
	}
	public void setFacultyCode(String facultyCode) {
		this.facultyCode = facultyCode;
	}
	public String getFacultyNameEng() {
		return facultyNameEng;
	}
	public void setFacultyNameEng(String facultyNameEng) {
		this.facultyNameEng = facultyNameEng;
	}
	public String getFacultyNameAfr() {
		return facultyNameAfr;
	}
	public void setFacultyNameAfr(String facultyNameAfr) {
		this.facultyNameAfr = facultyNameAfr;
	}
	@Override
	public String toString() {
		// Lists each field twice, once directly and once through its getter, then the class, the
		// content-based hashCode, and Object's toString. That last part prints the class name and
		// the same overridden hashCode in hex, so the hash appears twice.
		return "CourseFacultyInfoModel [facultyCampusCode=" + facultyCampusCode + ", facultyCampusNameEng="
				+ facultyCampusNameEng + ", facultyCampusNameAfr=" + facultyCampusNameAfr + ", facultyCode="
				+ facultyCode + ", facultyNameEng=" + facultyNameEng + ", facultyNameAfr=" + facultyNameAfr
				 + ", getFacultyCampusCode()=" + getFacultyCampusCode()
				+ ", getFacultyCampusNameEng()=" + getFacultyCampusNameEng() + ", getFacultyCampusNameAfr()="
				+ getFacultyCampusNameAfr() + ", getFacultyCode()=" + getFacultyCode() + ", getFacultyNameEng()="
				+ getFacultyNameEng() + ", getFacultyNameAfr()=" + getFacultyNameAfr() + ", getClass()=" + getClass()
				+ ", hashCode()=" + hashCode() + ", toString()=" + super.toString() + "]";
	}
	@Override
	public int hashCode() {
		// Folds the six fields in a fixed order with multiplier 31, treating null as 0 and letting
		// int overflow wrap. With all six null the result is 31^6 = 887503681.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((facultyCampusCode == null) ? 0 : facultyCampusCode.hashCode());
		result = prime * result + ((facultyCampusNameAfr == null) ? 0 : facultyCampusNameAfr.hashCode());
		result = prime * result + ((facultyCampusNameEng == null) ? 0 : facultyCampusNameEng.hashCode());
		result = prime * result + ((facultyCode == null) ? 0 : facultyCode.hashCode());
		result = prime * result + ((facultyNameAfr == null) ? 0 : facultyNameAfr.hashCode());
		result = prime * result + ((facultyNameEng == null) ? 0 : facultyNameEng.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		// Compares the same six fields that hashCode uses, so equal objects always hash alike; a
		// null field equals only a null field.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same runtime class, so a subclass instance never equals a base
		// instance even when all fields match.
		if (getClass() != obj.getClass())
			return false;
		CourseFacultyInfoModel other = (CourseFacultyInfoModel) obj;
		if (facultyCampusCode == null) {
			if (other.facultyCampusCode != null)
				return false;
		} else if (!facultyCampusCode.equals(other.facultyCampusCode))
			return false;
		if (facultyCampusNameAfr == null) {
			if (other.facultyCampusNameAfr != null)
				return false;
		} else if (!facultyCampusNameAfr.equals(other.facultyCampusNameAfr))
			return false;
		if (facultyCampusNameEng == null) {
			if (other.facultyCampusNameEng != null)
				return false;
		} else if (!facultyCampusNameEng.equals(other.facultyCampusNameEng))
			return false;
		if (facultyCode == null) {
			if (other.facultyCode != null)
				return false;
		} else if (!facultyCode.equals(other.facultyCode))
			return false;
		if (facultyNameAfr == null) {
			if (other.facultyNameAfr != null)
				return false;
		} else if (!facultyNameAfr.equals(other.facultyNameAfr))
			return false;
		if (facultyNameEng == null) {
			if (other.facultyNameEng != null)
				return false;
		} else if (!facultyNameEng.equals(other.facultyNameEng))
			return false;
		return true;
	}
	
	
}
