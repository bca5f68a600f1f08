/*
 * Serves two unrelated roles through stateless instances. As a store function it turns its input
 * into the cause of a SynchronizationException about a database-open timeout. As a query
 * definition it writes an addresses selection limited to the first 250 entries, going through
 * edges and node into mailing-address fields.
 */
package app.data.store;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import storefront.OrderData;

import java.util.HashSet;
import app.queries.AddressFieldsAppender;
import app.queries.AppendCharNameChar;

public final class AddressFieldsWriter implements EventStore.Function, OrderData.CustomerQueryDefinition {
  public static final AddressFieldsWriter ADDRESS_TIMEOUT_MAPPER = new AddressFieldsWriter();
  public static final AddressFieldsWriter ADDRESS_FIELDS_WRITER = new AddressFieldsWriter();

  @Override
  public Object apply(Object input) {
    // The input must be a Throwable because it becomes the cause, and this method never returns
    // normally.
    throw new SynchronizationException("Timed out while trying to open db.", (Throwable) input);
  }

  @Override
  public void define(OrderData.CustomerQuery query) {
    query.appendField("addresses");
    StringBuilder builder = query.builder;
    HashSet<String> arguments = new HashSet<>();
    Integer first = 250;
    boolean hasArguments = false;
    // Because first is fixed at 250, this branch always runs and the closing parenthesis is always
    // written.
    if (first != null) {
      // The set starts empty, so first is always accepted here and this throw is not reached.
      if (!arguments.add("first")) {
        throw new RuntimeException("Already specified argument first");
      }
      AppendCharNameChar.a(builder, '(', "first", ':');
      query.builder.append(first);
      hasArguments = true;
    }
    if (hasArguments) {
      builder.append(')');
    }
    query.builder.append('{');
    StringBuilder selection = query.builder;
    selection.append("edges");
    selection.append('{');
    selection.append("node");
    selection.append('{');
    OrderData.MailingAddressQuery fields = new OrderData.MailingAddressQuery(selection);
    fields.begin();
    fields.appendField("formattedArea");
    fields.appendField("company");
    fields.appendField("address1");
    fields.appendField("countryCodeV2");
    AddressFieldsAppender.a(fields, "address2", "city", "province", "country");
    AddressFieldsAppender.a(fields, "zip", "firstName", "lastName", "name");
    fields.appendField("phone");
    // Closes node and edges, and the next line closes the block opened after the arguments.
    selection.append('}').append('}');
    query.builder.append('}');
  }
}
