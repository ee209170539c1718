/*
 * Extends WSAbstractCommonCompletion with a student remark, a list of name-value reasons and an
 * end date, and is bound by JAXB as an XML root.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSTemporaryTermination extends WSAbstractCommonCompletion {

	private String studentRemark;

    /**
     * Starts as an empty ArrayList, so getReasonLst returns a live list and is null only after
     * setReasonLst(null).
     */
    private List<WSNameValue> reasonLst=new ArrayList<WSNameValue>();

	private Date tillDate;

	public String getStudentRemark() {
		return studentRemark;
	}

	public void setStudentRemark(String studentRemark) {
		this.studentRemark = studentRemark;
	}

	public Date getTillDate() {
		return tillDate;
	}

	public List<WSNameValue> getReasonLst() {
		return reasonLst;
	}

	public void setReasonLst(List<WSNameValue> reasonLst) {
		this.reasonLst = reasonLst;
	}

	/**
	 * Incoming tillDate values are parsed by DateDeserializer, while getTillDate has no serializer
	 * annotation.
	 */
	@JsonDeserialize(using=DateDeserializer.class)
	public void setTillDate(Date tillDate) {
		this.tillDate = tillDate;
	}

}
