/*
 * Lombok @Data generates accessors, equals, hashCode and toString; the fields repeat
 * MappedEventModel's without inheriting it and add studentCode and courseVariantCode.
 */
package in.oblaro.academia.server.model;

import lombok.Data;

@Data
public class MappedEventModelForLoader {
	private Boolean check;
	private Long dynamicEventId;
	private String dynamicEvent;
	private Long nonDynamicEventId;
	private String nonDynamicEvent;
	private Long personId;
	private String studentCode;
	private String courseVariantCode;
}
