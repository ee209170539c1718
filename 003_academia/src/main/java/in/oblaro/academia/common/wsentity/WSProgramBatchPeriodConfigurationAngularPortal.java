/*
 * Holds one program period for a portal view: a code, a display value, a current-period flag and a
 * list of student sections. It gives value-based equals, hashCode and toString over exactly those
 * four fields. equals and hashCode do not consult anything inherited from WSBaseEntity, and
 * canEqual keeps equality symmetric when subclasses exist.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

public class WSProgramBatchPeriodConfigurationAngularPortal extends WSBaseEntity {

	/**
	 * A fixed serialVersionUID, which Java serialization compares to check class compatibility
	 * when instances are serialized.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The fields are package-private, so classes in the same package can change them without going
	 * through the setters.
	 */
	String periodCode;
	String periodValue;
	Boolean isCurrentPeriodOfProgram;
	/**
	 * Starts empty, so a new instance has a non-null section list.
	 */
	List<WSStudentSection>section = new ArrayList<>();
	
	public String getPeriodCode() {
		return periodCode;
	}
	public String getPeriodValue() {
		return periodValue;
	}
	public Boolean getIsCurrentPeriodOfProgram() {
		return isCurrentPeriodOfProgram;
	}
	public List<WSStudentSection> getSection() {
		return section;
	}
	public void setPeriodCode(String periodCode) {
		this.periodCode = periodCode;
	}
	public void setPeriodValue(String periodValue) {
		this.periodValue = periodValue;
	}
	public void setIsCurrentPeriodOfProgram(Boolean isCurrentPeriodOfProgram) {
		this.isCurrentPeriodOfProgram = isCurrentPeriodOfProgram;
	}
	public void setSection(List<WSStudentSection> section) {
		this.section = section;
	}
	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof WSProgramBatchPeriodConfigurationAngularPortal))
			return false;
		WSProgramBatchPeriodConfigurationAngularPortal other = (WSProgramBatchPeriodConfigurationAngularPortal) o;
		// canEqual lets a subclass that overrides it refuse equality with a plain instance, which
		// keeps equals symmetric.
		if (!other.canEqual((Object) this))
			return false;
		Object this$isCurrentPeriodOfProgram = this.getIsCurrentPeriodOfProgram(), other$isCurrentPeriodOfProgram = other
				.getIsCurrentPeriodOfProgram();
		if (this$isCurrentPeriodOfProgram == null ? other$isCurrentPeriodOfProgram != null
				: !this$isCurrentPeriodOfProgram.equals(other$isCurrentPeriodOfProgram))
			return false;
		Object this$periodCode = this.getPeriodCode(), other$periodCode = other.getPeriodCode();
		if (this$periodCode == null ? other$periodCode != null : !this$periodCode.equals(other$periodCode))
			return false;
		Object this$periodValue = this.getPeriodValue(), other$periodValue = other.getPeriodValue();
		if (this$periodValue == null ? other$periodValue != null : !this$periodValue.equals(other$periodValue))
			return false;
		Object this$section = this.getSection(), other$section = other.getSection();
		// List equality is order-sensitive and relies on WSStudentSection's own equals.
		if (this$section == null ? other$section != null : !this$section.equals(other$section))
			return false;
		return true;
	}

	protected boolean canEqual(Object other) {
		return other instanceof WSProgramBatchPeriodConfigurationAngularPortal;
	}

	@Override
	public int hashCode() {
		// For a fresh instance, the three null fields add 43 each and the empty section list adds
		// 1: 1*59+43=102, 102*59+43=6061, 6061*59+43=357642, then 357642*59+1=21100879.
		int PRIME = 59;
		int result = 1;
		Object $isCurrentPeriodOfProgram = this.getIsCurrentPeriodOfProgram();
		result = result * 59 + ($isCurrentPeriodOfProgram == null ? 43 : $isCurrentPeriodOfProgram.hashCode());
		Object $periodCode = this.getPeriodCode();
		result = result * 59 + ($periodCode == null ? 43 : $periodCode.hashCode());
		Object $periodValue = this.getPeriodValue();
		result = result * 59 + ($periodValue == null ? 43 : $periodValue.hashCode());
		Object $section = this.getSection();
		result = result * 59 + ($section == null ? 43 : $section.hashCode());
		return result;
	}

	/**
	 * The section list prints through List.toString, which calls each element's toString.
	 */
	@Override
	public String toString() {
		return "WSProgramBatchPeriodConfigurationAngularPortal(periodCode=" + this.getPeriodCode() + ", periodValue="
				+ this.getPeriodValue() + ", isCurrentPeriodOfProgram=" + this.getIsCurrentPeriodOfProgram()
				+ ", section=" + this.getSection() + ")";
	}
	
	
}
