/*
 * Binds a transaction type whose only state of its own is a CompletionTransactionType value; any
 * common fields come from WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.CompletionTransactionType;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSTransactionType extends WSBaseEntity { 
	private CompletionTransactionType completionTransactionType;

	public CompletionTransactionType getCompletionTransactionType() {
		return completionTransactionType;
	}

	public void setCompletionTransactionType(CompletionTransactionType completionTransactionType) {
		this.completionTransactionType = completionTransactionType;
	}

}
