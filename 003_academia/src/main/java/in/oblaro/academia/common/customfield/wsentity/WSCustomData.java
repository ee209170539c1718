/*
 * Moves nineteen generic custom-field slots as XML through JAXB and as JSON through the codehaus
 * Jackson mapper. cf1 to cf10 and cf18 to cf19 hold text, cf11 to cf13 whole numbers, cf14 and
 * cf15 dates, and cf16 and cf17 flags. Nothing here says which business field a slot stands for,
 * so callers keep that mapping. Anything else it carries is inherited from WSVersionableEntity.
 */
package in.oblaro.academia.common.customfield.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.WSVersionableEntity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSCustomData extends WSVersionableEntity {

	private static final long serialVersionUID = 1L;

	private String cf1;

	private String cf2;

	private String cf3;

	private String cf4;

	private String cf5;

	private String cf6;

	private String cf7;

	private String cf8;

	private String cf9;

	private String cf10;

	/**
	 * The number slots use Long wrappers, so an absent number stays null rather than 0.
	 */
	private Long cf11;

	private Long cf12;

	private Long cf13;

	private Date cf14;

	private Date cf15;

	/**
	 * The Boolean wrappers keep three states: true, false, and null for not given.
	 */
	private Boolean cf16;

	private Boolean cf17;

	/**
	 * cf18 and cf19 go back to text after the typed slots.
	 */
	private String cf18;

	private String cf19;

	public String getCf1() {
		return cf1;
	}

	public void setCf1(String cf1) {
		this.cf1 = cf1;
	}

	public String getCf2() {
		return cf2;
	}

	public void setCf2(String cf2) {
		this.cf2 = cf2;
	}

	public String getCf3() {
		return cf3;
	}

	public void setCf3(String cf3) {
		this.cf3 = cf3;
	}

	public String getCf4() {
		return cf4;
	}

	public void setCf4(String cf4) {
		this.cf4 = cf4;
	}

	public String getCf5() {
		return cf5;
	}

	public void setCf5(String cf5) {
		this.cf5 = cf5;
	}

	public String getCf6() {
		return cf6;
	}

	public void setCf6(String cf6) {
		this.cf6 = cf6;
	}

	public String getCf7() {
		return cf7;
	}

	public void setCf7(String cf7) {
		this.cf7 = cf7;
	}

	public String getCf8() {
		return cf8;
	}

	public void setCf8(String cf8) {
		this.cf8 = cf8;
	}

	public String getCf9() {
		return cf9;
	}

	public void setCf9(String cf9) {
		this.cf9 = cf9;
	}

	public String getCf10() {
		return cf10;
	}

	public void setCf10(String cf10) {
		this.cf10 = cf10;
	}

	public Long getCf11() {
		return cf11;
	}

	public void setCf11(Long cf11) {
		this.cf11 = cf11;
	}

	public Long getCf12() {
		return cf12;
	}

	public void setCf12(Long cf12) {
		this.cf12 = cf12;
	}

	public Long getCf13() {
		return cf13;
	}

	public void setCf13(Long cf13) {
		this.cf13 = cf13;
	}

	public Date getCf14() {
		return cf14;
	}

	/**
	 * Only incoming JSON goes through DateDeserializer; the getter has no serializer annotation,
	 * so outgoing dates use the mapper's default handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setCf14(Date cf14) {
		this.cf14 = cf14;
	}

	public Date getCf15() {
		return cf15;
	}

	/**
	 * Uses the same deserializer as cf14, so both date slots accept the same input format.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setCf15(Date cf15) {
		this.cf15 = cf15;
	}

	public Boolean getCf16() {
		return cf16;
	}

	public void setCf16(Boolean cf16) {
		this.cf16 = cf16;
	}

	public Boolean getCf17() {
		return cf17;
	}

	public void setCf17(Boolean cf17) {
		this.cf17 = cf17;
	}

	public String getCf18() {
		return cf18;
	}

	public void setCf18(String cf18) {
		this.cf18 = cf18;
	}

	public String getCf19() {
		return cf19;
	}

	public void setCf19(String cf19) {
		this.cf19 = cf19;
	}
}
