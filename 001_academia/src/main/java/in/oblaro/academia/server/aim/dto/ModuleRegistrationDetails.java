/*
 * A plain Lombok bean with no logic: aliasToBean sets each field from the column alias spelled the
 * same way, so renaming a field, including the camelCase programCodeForAccounting among the
 * snake_case ones, breaks the mapping of that column.
 */
package in.oblaro.academia.server.aim.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * One row from the getModuleRegistrationDetails procedure, filled by aliasToBean; fields follow the column aliases and every column arrives as text.
 */
@Getter
@Setter
public class ModuleRegistrationDetails {

    private String user_id;
    private String rdap;
    private String rdbl;
    private String nic;
    private String learner_id;
    private String first_name;
    private String last_name;
    private String maiden_name;
    private String intake;
    private String intake_formatted;
    private String login_email;
    private String contact_email;
    private String phone;
    private String mobile;
    private String address;
    private String country;
    private String programme;
    private String programCodeForAccounting;
    private String module_id;
    private String module;
    private String module_code;
    private String common_module_code;
    private String module_credit;
    /**
     * The fee, grant and amount columns are text, so any total needs them parsed as numbers first.
     */
    private String module_fee;
    private String module_fee_ins;
    private String gov_grant;
    private String currency;
    private String installment;
    private String amount;
    private String status;
    private String myt_ref_no;
    private String payment_date;
    private String payment_mode;

}
