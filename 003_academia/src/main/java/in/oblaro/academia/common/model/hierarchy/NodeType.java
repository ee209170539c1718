/*
 * Contract for node-type tags: each tag supplies a short string code.
 */
package in.oblaro.academia.common.model.hierarchy;

public interface NodeType {
	
	public String getCode();

}
