/*
 * Holds three untyped values that each method casts to its own types. As a store function it runs
 * an SQL statement, passes a query's cursor to a CleanupResultHandler for the stored EventStore,
 * and then deletes events with too many attempts. As a mutation writer it writes
 * customerAddressUpdate with token, id and address arguments, then selects the updated address
 * fields and the error code, field and message.
 */
package app.data.store;

import android.database.sqlite.SQLiteDatabase;

import graphql.query.StringValue;

import storefront.OrderData;
import app.queries.AddressFieldsAppender;
import app.queries.AppendNameCharNameChar;

public final class CustomerAddressUpdate implements EventStore.Function, OrderData.MutationWriter {
  /**
   * Used by define as the customer access token and by apply as an SQL statement to execute.
   */
  public final String accessToken;
  /**
   * Read as an EventStore by apply and as an OrderData.CustomerInfo by define.
   */
  public final Object customerAddress;
  /**
   * Read as a query string by apply and as an address request by define.
   */
  public final Object addressFields;

  @Override
  public Object apply(Object input) {
    EventStore store = (EventStore) customerAddress;
    String query = (String) addressFields;
    SQLiteDatabase database = (SQLiteDatabase) input;
    // Runs before the query, so the query sees its changes.
    database.compileStatement(accessToken).execute();
    EventStore.tryWithCursor(database.rawQuery(query, null), new CleanupResultHandler(store));
    // Runs after the handler whatever it did, so an event with 16 or more attempts is removed and
    // one with 15 stays.
    database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
    return null;
  }

  @Override
  public void define(OrderData.ApiRequest request) {
    OrderData.CustomerInfo address = (OrderData.CustomerInfo) customerAddress;
    OrderData.AddressRequest input = (OrderData.AddressRequest) addressFields;
    StringValue id = address.getId();
    request.appendField("customerAddressUpdate");
    request.builder.append("(customerAccessToken:");
    graphql.query.QueryBuilder.appendQuoted(request.builder, accessToken.toString());
    request.builder.append(",id:");
    graphql.query.QueryBuilder.appendQuoted(request.builder, id.value);
    request.builder.append(",address:");
    // The address request writes its own text between the id argument and the closing parenthesis.
    input.appendTo(request.builder);
    request.builder.append(')');
    // Opens the block closed on the last line, which holds two sub-blocks separated by a comma.
    request.builder.append('{');
    StringBuilder builder = request.builder;
    builder.append("customerAddress");
    builder.append('{');
    OrderData.MailingAddressQuery fields = new OrderData.MailingAddressQuery(builder);
    fields.begin();
    fields.appendField("formattedArea");
    AddressFieldsAppender.a(fields, "company", "address1", "countryCodeV2", "address2");
    AddressFieldsAppender.a(fields, "city", "province", "country", "firstName");
    AddressFieldsAppender.a(fields, "lastName", "name", "phone", "zip");
    // Closes customerAddress, and the comma keeps it apart from the error block.
    builder.append('}');
    builder.append(',');
    builder.append("customerUserErrors");
    builder.append('{');
    AppendNameCharNameChar.a(builder, "code", ',', "field", ',');
    builder.append("message").append('}');
    request.builder.append('}');
  }

  public CustomerAddressUpdate(String accessToken, OrderData.CustomerInfo customerAddress, OrderData.AddressRequest addressFields) {
    this.accessToken = accessToken;
    this.customerAddress = customerAddress;
    this.addressFields = addressFields;
  }
}
