package in.oblaro.academia.common.customfield.wsentity;

import in.oblaro.academia.common.wsentity.WSVersionableEntity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSCustomData extends WSVersionableEntity {

	private static final long serialVersionUID = 1L;

	private Boolean cf1;

	private Boolean cf2;

	private Boolean cf3;

	private Boolean cf4;

	private Boolean cf5;

	private Boolean cf6;

	private Boolean cf7;

	private Boolean cf8;

	private Boolean cf9;

	private Boolean cf10;

	private Boolean cf11;

	private Boolean cf12;

	private Boolean cf13;

	private Boolean cf14;

	private Boolean cf15;

	private Boolean cf16;

	private Boolean cf17;

	private Boolean cf18;

	private Boolean cf19;

	public Boolean getCf1() {
		return cf1;
	}

	public void setCf1(Boolean cf1) {
		this.cf1 = cf1;
	}

	public Boolean getCf2() {
		return cf2;
	}

	public void setCf2(Boolean cf2) {
		this.cf2 = cf2;
	}

	public Boolean getCf3() {
		return cf3;
	}

	public void setCf3(Boolean cf3) {
		this.cf3 = cf3;
	}

	public Boolean getCf4() {
		return cf4;
	}

	public void setCf4(Boolean cf4) {
		this.cf4 = cf4;
	}

	public Boolean getCf5() {
		return cf5;
	}

	public void setCf5(Boolean cf5) {
		this.cf5 = cf5;
	}

	public Boolean getCf6() {
		return cf6;
	}

	public void setCf6(Boolean cf6) {
		this.cf6 = cf6;
	}

	public Boolean getCf7() {
		return cf7;
	}

	public void setCf7(Boolean cf7) {
		this.cf7 = cf7;
	}

	public Boolean getCf8() {
		return cf8;
	}

	public void setCf8(Boolean cf8) {
		this.cf8 = cf8;
	}

	public Boolean getCf9() {
		return cf9;
	}

	public void setCf9(Boolean cf9) {
		this.cf9 = cf9;
	}

	public Boolean getCf10() {
		return cf10;
	}

	public void setCf10(Boolean cf10) {
		this.cf10 = cf10;
	}

	public Boolean getCf11() {
		return cf11;
	}

	public void setCf11(Boolean cf11) {
		this.cf11 = cf11;
	}

	public Boolean getCf12() {
		return cf12;
	}

	public void setCf12(Boolean cf12) {
		this.cf12 = cf12;
	}

	public Boolean getCf13() {
		return cf13;
	}

	public void setCf13(Boolean cf13) {
		this.cf13 = cf13;
	}

	public Boolean getCf14() {
		return cf14;
	}

	public void setCf14(Boolean cf14) {
		this.cf14 = cf14;
	}

	public Boolean getCf15() {
		return cf15;
	}

	public void setCf15(Boolean cf15) {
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

	public Boolean getCf18() {
		return cf18;
	}

	public void setCf18(Boolean cf18) {
		this.cf18 = cf18;
	}

	public Boolean getCf19() {
		return cf19;
	}

	public void setCf19(Boolean cf19) {
		this.cf19 = cf19;
	}
}
