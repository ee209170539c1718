package in.oblaro.academia.server.aim.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * One row from the getAppSubmissionDetails procedure, filled by aliasToBean; fields follow the column aliases and every column arrives as text.
 */
@Getter
@Setter
public class AppSubmissionDetails {

    private String user_id;
    private String submission;
    private String rdap;
    private String rdbl_name;
    private String nic;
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
    private String status;
    private String currency;
    private String amount;

}
