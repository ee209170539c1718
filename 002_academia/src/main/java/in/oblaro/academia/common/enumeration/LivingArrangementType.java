/*
 * Defines four living arrangement choices, each with a code name and a display label, and has no
 * Jackson annotations. getLivingArrangementTypes returns an unmodifiable list of all constants in
 * declaration order, built once from values().
 */
package in.oblaro.academia.common.enumeration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum LivingArrangementType {
	HOME("HOME","Home"),
	CATERED_RESIDENCE("CATERED_RESIDENCE","Catered Residence"),
	SELF_CATERED_RESIDENCE("SELF_CATERED_RESIDENCE","Self-catered Residence"),
	PRIVATE_ACCOMMODATION("PRIVATE_ACCOMMODATION","Private Accommodation");
	
	
	private String codeName;                       
	private String codeValue;
	
	public static final List<LivingArrangementType> livingArrangementType;
	
	static {
		// Because of the unmodifiableList wrapper, any add or remove through the returned list
		// throws UnsupportedOperationException. Since it comes from values(), it holds every
		// constant.
		livingArrangementType = Collections.unmodifiableList(Arrays.asList(values()));
	}
	
	LivingArrangementType(final String codeName, final String codeValue){
		this.codeName = codeName;
		this.codeValue =  codeValue;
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
	public String toCodeName() {
		return this.codeName;
	}
	public static LivingArrangementType fromCodeName( final String codeName) {
		
		for (LivingArrangementType livingArrangement: values())
		{
			// equals is called on the constant's own code name, so a null argument matches nothing
			// and returns null instead of throwing, unlike the switch-based lookups.
			if(livingArrangement.codeName.equals(codeName))
			{
				return livingArrangement;
			}
		}
		return null;
	}
	

	public static List<LivingArrangementType> getLivingArrangementTypes() {
		return livingArrangementType;
	}
}
