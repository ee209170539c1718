package in.oblaro.academia.common.wsentity;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The Class WSSalutation.
 */
@XmlRootElement
public class WSSalutation extends WSVersionableEntity implements Serializable {


	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The salutation name. */
	private String salutationName;
	
	/** The salutation name in other language. */
	private String salutationNameInOtherLanguage;
	
	/** The title code. */
	private String titleCode;

	/**
	 * Gets the salutation name.
	 *
	 * @return the salutation name
	 */
	public String getSalutationName() {
		// Returns null until the setter is called; nothing here supplies a default salutation
		// name.
		return salutationName;
	}

	/**
	 * Sets the salutation name.
	 *
	 * @param salutationName the new salutation name
	 */
	public void setSalutationName(String salutationName) {
		this.salutationName = salutationName;
	}

	/**
	 * Gets the salutation name in other language.
	 *
	 * @return the salutation name in other language
	 */
	public String getSalutationNameInOtherLanguage() {
		// Kept separately from salutationName; neither value is filled in from the other when one
		// of them is missing.
		return salutationNameInOtherLanguage;
	}

	/**
	 * Sets the salutation name in other language.
	 *
	 * @param salutationNameInOtherLanguage the new salutation name in other language
	 */
	public void setSalutationNameInOtherLanguage(String salutationNameInOtherLanguage) {
		this.salutationNameInOtherLanguage = salutationNameInOtherLanguage;
	}

	/**
	 * Gets the title code.
	 *
	 * @return the title code
	 */
	public String getTitleCode() {
		return titleCode;
	}

	/**
	 * Sets the title code.
	 *
	 * @param titleCode the new title code
	 */
	public void setTitleCode(String titleCode) {
		// The code is stored exactly as passed, with no trimming, case change or format check.
		this.titleCode = titleCode;
	}
	
}
