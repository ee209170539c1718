/*
 * Groups four string fields: certificate_image, certificate_pdf, qrcode and seal. Jackson maps
 * each getter to a snake_case key, and NON_NULL drops any field left null when serializing.
 */
package in.oblaro.academia.server.privyseal.model;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude (JsonInclude.Include.NON_NULL)
public class PrivysealLinks {
	private String certificate_image;
	private String certificate_pdf;
	private String qrcode;
	private String seal;
	
	public String getCertificate_image() {
		return certificate_image;
	}
	public void setCertificate_image(String certificate_image) {
		this.certificate_image = certificate_image;
	}
	public String getCertificate_pdf() {
		return certificate_pdf;
	}
	public void setCertificate_pdf(String certificate_pdf) {
		this.certificate_pdf = certificate_pdf;
	}
	public String getQrcode() {
		return qrcode;
	}
	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}
	public String getSeal() {
		return seal;
	}
	public void setSeal(String seal) {
		this.seal = seal;
	}
	@Override
	public String toString() {
		// Shows all four values and prints null for any that are unset.
		return "PrivysealLinks [certificate_image=" + certificate_image + ", certificate_pdf=" + certificate_pdf
				+ ", qrcode=" + qrcode + ", seal=" + seal + "]";
	}
}
