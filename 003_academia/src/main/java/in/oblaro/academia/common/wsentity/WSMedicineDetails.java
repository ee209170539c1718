/*
 * Describes one medicine by name and code, tagged with an InfirmaryType value, as a JAXB root
 * element; accessors only and no checks, so any of the three may be null.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.InfirmaryType;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSMedicineDetails extends WSBaseEntity {
	private String medicineName;
	private String medicineCode;
	private InfirmaryType infirmaryType;
	
	public String getMedicineName() {
		return medicineName;
	}
	public String getMedicineCode() {
		return medicineCode;
	}
	public void setMedicineName(String medicineName) {
		this.medicineName = medicineName;
	}
	public void setMedicineCode(String medicineCode) {
		this.medicineCode = medicineCode;
	}
	public InfirmaryType getInfirmaryType() {
		return infirmaryType;
	}
	public void setInfirmaryType(InfirmaryType infirmaryType) {
		this.infirmaryType = infirmaryType;
	}
}
