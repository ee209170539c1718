/*
 * Maps one persona to XML with JAXB field access. It combines correlation info, name info,
 * circulation patron info, a note, and lists of contact and additional info, each backed by its
 * own model, with plain string fields. institutionId is written as an attribute of the persona
 * element, so it is absent from propOrder, which lists only elements. WMSFileModel holds a list of
 * these as its persona entries.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Element order comes from this list, not from field declaration order: correlationInfo,
 * oclcExpirationDate, nameInfo, nickname, dateOfBirth, gender, wmsCircPatronInfo, contactInfo,
 * note, additionalInfo, photoURL. A new element field must also be added here.
 */
@XmlAccessorType( XmlAccessType.FIELD )
@XmlType(propOrder = {"wMSCorrelationInfoModel", "oclcExpirationDate", "wMSNameInfoModel", "nickname", "dateOfBirth", "gender","wMSCircPatronInfoModel", "wMSContactInfoModelList", "wMSNoteModel",  "wMSAdditionalInfoModelList",  "photoURL"})
public class WMSPersonaModel {

	@XmlElement(name ="correlationInfo")
	private WMSCorrelationInfoModel wMSCorrelationInfoModel;
	
	@XmlElement(name ="nameInfo")	
	private WMSNameInfoModel wMSNameInfoModel;
	
	// Written as an attribute named institutionId on the persona element instead of as a child
	// element.
	@XmlAttribute
	private String institutionId;
	// These dates are Strings, so JAXB writes whatever text is set, without parsing or
	// reformatting it.
	private String oclcExpirationDate;
	private String nickname;
	private String dateOfBirth;
	private String gender;
	
	@XmlElement(name ="wmsCircPatronInfo")	
	private WMSCircPatronInfoModel wMSCircPatronInfoModel;
	
	private String photoURL;
	
	// Each entry becomes its own contactInfo element, in list order; a null list writes none.
	@XmlElement(name ="contactInfo")
	private List<WMSContactInfoModel> wMSContactInfoModelList;
	
	// Each list entry is written as a separate additionalInfo element, after the note.
	@XmlElement(name ="additionalInfo")
	private List<WMSAdditionalInfoModel> wMSAdditionalInfoModelList;
	
	@XmlElement(name ="note")
	private WMSNoteModel wMSNoteModel;
	
	public String getInstitutionId() {
		return institutionId;
	}

	public void setInstitutionId(String institutionId) {
		this.institutionId = institutionId;
	}

	public WMSCorrelationInfoModel getwMSCorrelationInfoModel() {
		return wMSCorrelationInfoModel;
	}

	public void setwMSCorrelationInfoModel(WMSCorrelationInfoModel wMSCorrelationInfoModel) {
		this.wMSCorrelationInfoModel = wMSCorrelationInfoModel;
	}

	public String getOclcExpirationDate() {
		return oclcExpirationDate;
	}

	public void setOclcExpirationDate(String oclcExpirationDate) {
		this.oclcExpirationDate = oclcExpirationDate;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public WMSNameInfoModel getwMSNameInfoModel() {
		return wMSNameInfoModel;
	}

	public void setwMSNameInfoModel(WMSNameInfoModel wMSNameInfoModel) {
		this.wMSNameInfoModel = wMSNameInfoModel;
	}

	public WMSCircPatronInfoModel getwMSCircPatronInfoModel() {
		return wMSCircPatronInfoModel;
	}

	public void setwMSCircPatronInfoModel(WMSCircPatronInfoModel wMSCircPatronInfoModel) {
		this.wMSCircPatronInfoModel = wMSCircPatronInfoModel;
	}

	public String getPhotoURL() {
		return photoURL;
	}

	public void setPhotoURL(String photoURL) {
		this.photoURL = photoURL;
	}

	public List<WMSContactInfoModel> getwMSContactInfoModelList() {
		return wMSContactInfoModelList;
	}

	public void setwMSContactInfoModelList(List<WMSContactInfoModel> wMSContactInfoModelList) {
		this.wMSContactInfoModelList = wMSContactInfoModelList;
	}

	public List<WMSAdditionalInfoModel> getwMSAdditionalInfoModelList() {
		return wMSAdditionalInfoModelList;
	}

	public void setwMSAdditionalInfoModelList(List<WMSAdditionalInfoModel> wMSAdditionalInfoModelList) {
		this.wMSAdditionalInfoModelList = wMSAdditionalInfoModelList;
	}

	public WMSNoteModel getwMSNoteModel() {
		return wMSNoteModel;
	}

	public void setwMSNoteModel(WMSNoteModel wMSNoteModel) {
		this.wMSNoteModel = wMSNoteModel;
	}
	
	
}
