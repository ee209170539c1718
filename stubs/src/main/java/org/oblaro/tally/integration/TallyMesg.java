package org.oblaro.tally.integration;

import java.util.ArrayList;

import javax.xml.bind.annotation.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for org.oblaro.tally.integration (the Tally ERP export library, outside code that can't be had); written from its callers in 001.
@XmlAccessorType(XmlAccessType.FIELD)
@Getter
@Setter
public class TallyMesg {

    @XmlElement(name = "VOUCHER")
    private ArrayList<voucherData> VOUCHER;

    @XmlElement(name = "LEDGER")
    private ArrayList<LedgerData> LEDGER;
}
