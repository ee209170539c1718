/*
 * Holds three text values behind camel-case accessors, so bean tools see the properties modId,
 * modInstId and stuHesaId, not the upper-case field names.
 */
package in.oblaro.academia.server.hesa.dto;

public class ModuleVariantDTO {

	private String MODID;
	private String MODINSTID;
	private String STUHESAID;

	public String getModId() {
		return MODID;
	}

	public void setModId(String modId) {
		this.MODID = modId;
	}

	public String getModInstId() {
		return MODINSTID;
	}

	public void setModInstId(String modInstId) {
		this.MODINSTID = modInstId;
	}

	public String getStuHesaId() {
		return STUHESAID;
	}

	public void setStuHesaId(String stuHesaId) {
		this.STUHESAID = stuHesaId;
	}
}
