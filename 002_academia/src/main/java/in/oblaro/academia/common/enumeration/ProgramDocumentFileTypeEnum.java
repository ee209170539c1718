/*
 * Names the kinds of documents attached to a program, each with an upper-case code and a label.
 * Jackson serialises a type as its code through toValue and deserialises it through create, which
 * throws IllegalArgumentException for null or unknown codes. fromCodeName loops over values()
 * instead of switching. It therefore reads the current codeName fields and returns null for both
 * unknown and null input.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ProgramDocumentFileTypeEnum {
	
	BURSARYINFORMATION("BURSARYINFORMATION", "Bursary Information"), 
	ADMISSIONREQUIREMENT("ADMISSIONREQUIREMENT", "Admission Requirements"),
	SELECTIONCRITERIA("SELECTIONCRITERIA", "Selection Criteria"),
	IMAGE("IMAGE","Image"),
	BROCHURE("BROCHURE","Brochure"),
	PROGRAMSTRUCTURE("PROGRAMSTRUCTURE", "Program Structure"),
	FEESSTRUCTURE("FEESSTRUCTURE", "Fees Structure");
	
	private String codeName;
	private String codeValue;
	
	/**
	 * Assigned and filled in the static block, which runs after all seven constants exist. The
	 * list is public and its getter does not copy it, so any change made through it is seen by
	 * every caller.
	 */
	public static List<ProgramDocumentFileTypeEnum> programDocumentFileType;
	
	static {
		programDocumentFileType = new ArrayList<>();
		programDocumentFileType.add(BURSARYINFORMATION);
		programDocumentFileType.add(ADMISSIONREQUIREMENT);
		programDocumentFileType.add(SELECTIONCRITERIA);
		programDocumentFileType.add(IMAGE);
		programDocumentFileType.add(BROCHURE);
		programDocumentFileType.add(PROGRAMSTRUCTURE);
		programDocumentFileType.add(FEESSTRUCTURE);
	}
	
	
	ProgramDocumentFileTypeEnum(String codeName, String codeValue){
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	public String toCodeName() {
		return codeName;
	}
	
	public static ProgramDocumentFileTypeEnum fromCodeName(String codeName) {
		
		// The loop variable shadows the static list field of the same name, so inside this loop
		// the name refers to the current constant.
		for (ProgramDocumentFileTypeEnum programDocumentFileType : ProgramDocumentFileTypeEnum.values()) {
			// Calls equals on the constant's code rather than on the argument. That is why a null
			// argument returns null here instead of throwing.
			if (programDocumentFileType.codeName.equals(codeName)) {
				return programDocumentFileType;
			
			}
		}
		return null;
	}
	
	@Override
	public String toString() {
		return super.toString();
	}

	@JsonValue
	public String toValue()
	{
		StringBuilder builder = new StringBuilder();
		
		builder.append(codeName);
		
		return builder.toString();
	}
	
	@JsonCreator
	public static ProgramDocumentFileTypeEnum create(String value) {
        if(value == null) {
            throw new IllegalArgumentException();
        }
        for(ProgramDocumentFileTypeEnum v : values()) {
            if(value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }


	public static List<ProgramDocumentFileTypeEnum> getProgramDocumentFileType() {
		return programDocumentFileType;
	}


	public String getCodeName() {
		return codeName;
	}


	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}


	public String getCodeValue() {
		return codeValue;
	}


	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}
	
	
}
