/*
 * Gathers fixed keys, labels and codes for fees and related tools, including field names, document
 * action names, ledger markers and a block of lowercase identifiers for payment options.
 */
package in.oblaro.academia.common.constants;

public class FeesAndToolsConstant {
    public static final String PROGRAM = "Program";
    public static final String ATTEMPT_NO = "attemptNo";
    public static final String AMOUNT = "amount";
    /**
     * Boxed Integer holding 5000, outside the default Integer cache range of -128 to 127, so
     * comparing it with == against another Integer can be false even when both hold 5000; use
     * equals or unbox to int first.
     */
    public static final Integer BATCH_SIZE = 5000;
    public static final String PERCENTAGE = "percentage";
    public static final String PROGRAM_NEXTYEAR_PERCENTAGE = "Quotation_Program_NextYear_Percentage";
    public static final String MODULE_NEXTYEAR_PERCENTAGE = "Quotation_Module_NextYear_Percentage";
    /**
     * The value cf11 carries no meaning within this code, so check the courses table definition
     * before changing either of these two names.
     */
    public static final String CUSTOM_COLUMN_NAME = "cf11";
    public static final String CUSTOM_TABLE_NAME = "courses";
    /**
     * Each document kind has a plain action name and a cancel form, while the _H fields below hold
     * the upper-case words BILL, RECEIPT and PAYMENT.
     */
    public static final String INVOICE = "invoice";
    public static final String CANCEL_INVOICE = "cancelInvoice";
    public static final String CREDIT_NOTE = "creditNote";
    public static final String CANCEL_CREDIT_NOTE = "cancelCreditNote";
    public static final String RECEIPT = "receipt";
    public static final String CANCEL_RECEIPT = "cancelReceipt";
    public static final String PAYMENT = "payment";
    public static final String CANCEL_PAYMENT = "cancelPayment";
    public static final String BILL_H = "BILL";
    public static final String RECEIPT_H = "RECEIPT";
    public static final String PAYMENT_H = "PAYMENT";
    /**
     * Case-sensitive markers, so Dr and DR are different values.
     */
    public static final String DEBIT_CODE = "Dr";
    public static final String CREDIT_CODE = "Cr";

    /**
     * Identifiers in this and the next block are lowercase with no separators, and several differ
     * from their field names, so compare against the value itself.
     */
    public static final String FLYWIRE = "flywire";
    public static final String NETWORK = "network";
    public static final String STRIPE = "stripe";

    public static final String DPO = "dpo";
    public static final String MPGS = "mpgs";
    public static final String PAYU = "payu";
    public static final String MIPS = "mips";
    public static final String BSP_PAY = "bsp";
    public static final String JNCB_PAY = "jncb";
    public static final String PAY_DUNIYA = "paydunia";
    public static final String ADITYA_BIRLA = "adityabirla";
    public static final String PAYGATE_PAY = "paygate";
    public static final String AUTHORIZE_DOT_NET_PAY = "authorizedotnet";
    public static final String GRAY_QUEST = "grayquest";
    public static final String PAYTM = "paytm";
    public static final String ICICIPAYMENT = "icici";
    public static final String DOKUPAYMENT = "doku";
    public static final String MYTMONEY = "mytmoney";
    public static final String CCAVENUE = "ccavenue";
}
