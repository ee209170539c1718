package in.oblaro.academia.server.dto.mapper;

import static org.dozer.loader.api.FieldsMappingOptions.customConverter;
import static org.dozer.loader.api.TypeMappingOptions.oneWay;

import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSResourceBooking;
import in.oblaro.academia.common.wsentity.WSResourceOverview;
import in.oblaro.academia.server.entity.ExternalResource;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.entity.ResourceBooking;
import in.oblaro.academia.server.entity.ResourceBookingResource;
import in.oblaro.academia.server.entity.Staff;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.dozer.CustomConverter;
import org.dozer.loader.api.BeanMappingBuilder;

/**
 * Groups the Dozer custom converters shared by the entity-to-WS mappings. Each converter casts its
 * source field directly, so it must be registered only on fields of the expected type.
 */
public class AcademiaEntityCommonMappings extends BeanMappingBuilder {

	/**
	 * Maps a Staff to a WSNameValue with only the id set; the value stays unset. A null staff maps
	 * to null.
	 */
	public static class StaffWSNameValueMapIDConverter implements CustomConverter {
		public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue,
				Class<?> destinationClass, Class<?> sourceClass) {
			Staff staff = (Staff) sourceFieldValue;
			if (staff != null) {
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(staff.getId());
				return wsNameValue;
			}
			return null;
		}
	}

	/**
	 * Same as the id converter, but also fills the value with the print name.
	 */
	public static class StaffWSNameValueMapPrintNameConverter implements CustomConverter {
		public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue,
				Class<?> destinationClass, Class<?> sourceClass) {
			Staff staff = (Staff) sourceFieldValue;
			if (staff != null) {
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(staff.getId());
				wsNameValue.setValue(staff.getPrintName());
				return wsNameValue;
			}
			return null;
		}
	}

	/**
	 * Builds a Staff holding only the id from the WSNameValue, as a reference; every other Staff
	 * field stays unset.
	 */
	public static class WSNameValueStaffMapIDConverter implements CustomConverter {
		public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue,
				Class<?> destinationClass, Class<?> sourceClass) {
			WSNameValue staffWSNameValue = (WSNameValue) sourceFieldValue;
			if (staffWSNameValue != null) {
				Staff staff = new Staff();
				staff.setId(staffWSNameValue.getId());
				return staff;
			}
			return null;
		}
	}

	/**
	 * Returns a new list, which is empty for an empty collection. A null source collection fails
	 * in the loop, since it is not null-checked.
	 */
	public static class FacilityConverter implements CustomConverter {
		public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue,
				Class<?> destinationClass, Class<?> sourceClass) {
			@SuppressWarnings("unchecked")
			Collection<ResourceBookingResource> resourceBookingResources = (Collection<ResourceBookingResource>) sourceFieldValue;
			List<WSResourceOverview> facilities = new ArrayList<WSResourceOverview>();
			for (ResourceBookingResource resourceBookingResource : resourceBookingResources) {
				Resource resource = resourceBookingResource.getResource();
				if (resource instanceof InternalResource) {
					InternalResource internalResource = (InternalResource) resource;
					// A resource with a parent or child counts as a facility whatever its group.
					// The equipment converter excludes exactly those, so each internal resource
					// lands in at most one of the two lists. The resource group must be non-null
					// here.
					if (internalResource.getResourceGroup().equals(ResourceGroup.FACILITY)
							|| internalResource.getParent() != null || internalResource.getChild() != null) {
						WSResourceOverview wsResourceOverview = new WSResourceOverview();
						wsResourceOverview.setId(internalResource.getId());
						wsResourceOverview.setAvailabilityStatus(internalResource.getAvailabilityStatus());
						wsResourceOverview.setCapacity(internalResource.getCapacity());
						wsResourceOverview.setCode(internalResource.getCode());
						wsResourceOverview.setName(internalResource.getName());
						wsResourceOverview.setStatus(internalResource.getStatus());
						// The resource type must be non-null, or this dereference fails.
						wsResourceOverview.setType(internalResource.getResourceType().getTypeName());
						facilities.add(wsResourceOverview);
					}
				}
			}
			return facilities;
		}
	}

	public static class EquipmentConverter implements CustomConverter {
		public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue,
				Class<?> destinationClass, Class<?> sourceClass) {
			@SuppressWarnings("unchecked")
			Collection<ResourceBookingResource> resourceBookingResources = (Collection<ResourceBookingResource>) sourceFieldValue;
			List<WSResourceOverview> equipments = new ArrayList<WSResourceOverview>();
			for (ResourceBookingResource resourceBookingResource : resourceBookingResources) {
				Resource resource = resourceBookingResource.getResource();
				if (resource instanceof InternalResource) {
					InternalResource internalResource = (InternalResource) resource;
					// This is the complement of the facility rule: only stand-alone EQUIPMENT
					// resources, with no parent and no child.
					if (internalResource.getResourceGroup().equals(ResourceGroup.EQUIPMENT)
							&& internalResource.getParent() == null && internalResource.getChild() == null) {
						WSResourceOverview wsResourceOverview = new WSResourceOverview();
						wsResourceOverview.setId(internalResource.getId());
						wsResourceOverview.setAvailabilityStatus(internalResource.getAvailabilityStatus());
						wsResourceOverview.setCapacity(internalResource.getCapacity());
						wsResourceOverview.setCode(internalResource.getCode());
						wsResourceOverview.setName(internalResource.getName());
						wsResourceOverview.setStatus(internalResource.getStatus());
						wsResourceOverview.setType(internalResource.getResourceType().getTypeName());
						equipments.add(wsResourceOverview);
					}
				}
			}
			return equipments;
		}
	}

	/**
	 * Keeps only ExternalResource entries and applies no group or hierarchy filter. Internal
	 * resources are skipped.
	 */
	public static class ExternalResourceConverter implements CustomConverter {
		public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue,
				Class<?> destinationClass, Class<?> sourceClass) {
			@SuppressWarnings("unchecked")
			Collection<ResourceBookingResource> resourceBookingResources = (Collection<ResourceBookingResource>) sourceFieldValue;
			List<WSResourceOverview> extResources = new ArrayList<WSResourceOverview>();
			for (ResourceBookingResource resourceBookingResource : resourceBookingResources) {
				Resource resource = resourceBookingResource.getResource();
				if (resource instanceof ExternalResource) {
					ExternalResource externalResource = (ExternalResource) resource;
					WSResourceOverview wsResourceOverview = new WSResourceOverview();
					wsResourceOverview.setId(externalResource.getId());
					wsResourceOverview.setAvailabilityStatus(externalResource.getAvailabilityStatus());
					wsResourceOverview.setCapacity(externalResource.getCapacity());
					wsResourceOverview.setCode(externalResource.getCode());
					wsResourceOverview.setName(externalResource.getName());
					wsResourceOverview.setStatus(externalResource.getStatus());
					wsResourceOverview.setType(externalResource.getResourceType().getTypeName());
					extResources.add(wsResourceOverview);
				}
			}
			return extResources;
		}
	}

	/**
	 * Registers the resource booking mappings that use the converters above: the booked resources
	 * split into facilities, equipments and external resources, and the booking staff as a
	 * name-value (id and print name) on the way out and as an id-only Staff on the way back.
	 */
	@Override
	protected void configure() {
		mapping(ResourceBooking.class, WSResourceBooking.class, oneWay())
				.fields("resourceBookingResources", "facilities", customConverter(FacilityConverter.class))
				.fields("resourceBookingResources", "equipments", customConverter(EquipmentConverter.class))
				.fields("resourceBookingResources", "externalResources", customConverter(ExternalResourceConverter.class))
				.fields("bookedBy", "bookedBy", customConverter(StaffWSNameValueMapPrintNameConverter.class));
		mapping(WSResourceBooking.class, ResourceBooking.class, oneWay())
				.fields("bookedBy", "bookedBy", customConverter(WSNameValueStaffMapIDConverter.class));
	}
}
