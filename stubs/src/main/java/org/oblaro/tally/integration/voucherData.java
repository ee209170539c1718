package org.oblaro.tally.integration;

import java.util.ArrayList;

import javax.xml.bind.annotation.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for org.oblaro.tally.integration (the Tally ERP export library, outside code that can't be had); written from its callers in 001.
@XmlAccessorType(XmlAccessType.FIELD)
@Getter
@Setter
public class voucherData {

    /** Tally's voucher type attribute; follows VOUCHERTYPENAME. */
    @XmlAttribute(name = "VCHTYPE")
    private String vchType;

    @XmlAttribute(name = "ACTION")
    private String action = "Create";

    public void setVOUCHERTYPENAME(String voucherTypeName) {
        this.VOUCHERTYPENAME = voucherTypeName;
        this.vchType = voucherTypeName;
    }

    @XmlElement(name = "DATE")
    private String DATE;

    @XmlElement(name = "NARRATION")
    private String NARRATION;

    @XmlElement(name = "VOUCHERTYPENAME")
    private String VOUCHERTYPENAME;

    @XmlElement(name = "VOUCHERNUMBER")
    private String VOUCHERNUMBER;

    @XmlElement(name = "ALLLEDGERENTRIES.LIST")
    private ArrayList<voucherDetail> ALLLEDGERENTRIES;
}
