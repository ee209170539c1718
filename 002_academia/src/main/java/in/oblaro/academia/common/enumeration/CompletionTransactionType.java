/*
 * Lists seven transaction types, from passing out and termination to application and admission,
 * each with a code, a display value and a numeric id. Unlike most enums here, it carries no
 * Jackson annotations and has no lookup method. findAllCompletionTransactionType returns the
 * shared list of all seven in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum CompletionTransactionType {


    /**
     * Ids run from 1 to 7 in declaration order, e.g. TRANSFER has 4 and ADMISSION has 7. Nothing
     * here looks a constant up by id or by code.
     */
    PASSING_OUT("PASSING_OUT","Passing Out",1L),
    TERMINATION("TERMINATION","Termination",2L),
    TEMPORARY_TERMINATION("TEMPORARY_TERMINATION","Temporary Termination",3L),
    TRANSFER("TRANSFER","Transfer",4L),
    WITHDRAW_PROGRAM("WITHDRAW_PROGRAM","Program Withdrawal",5L),
    APPLICATION("APPLICATION","Application",6L),
    ADMISSION("ADMISSION","Admission",7L);


    private String code;
    private String value;
    private Long id;
    public static List<CompletionTransactionType> completionTransactionTypes=new ArrayList<>();

    static {
        completionTransactionTypes.add(PASSING_OUT);
        completionTransactionTypes.add(TERMINATION);
        completionTransactionTypes.add(TEMPORARY_TERMINATION);
        completionTransactionTypes.add(TRANSFER);
        completionTransactionTypes.add(WITHDRAW_PROGRAM);
        completionTransactionTypes.add(APPLICATION);
        completionTransactionTypes.add(ADMISSION);
    }
    
   

    /**
     * Parameters come in the order code, value, id, e.g. ("WITHDRAW_PROGRAM", "Program
     * Withdrawal", 5L), where the label is not a title-cased copy of the code.
     */
    CompletionTransactionType(String code, String value,Long id) {
        this.code = code;
        this.value = value;
        this.id=id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public static List<CompletionTransactionType> findAllCompletionTransactionType(){
    	
    	return completionTransactionTypes;
    }
}
