package in.oblaro.academia.common.wsentity.aim.sunshine;

/**
 * Carries the values its callers read and write; every field starts null.
 */
public class GuardianInfo {

	private String qualification;

	private String profession;

	public String getQualification() {
		return qualification;
	}

	public void setQualification(String qualification) {
		this.qualification = qualification;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}
}
