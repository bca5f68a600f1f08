package graphql.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class QueryBuilderTest {
    static class Query extends QueryBuilder<Query> {
        Query(StringBuilder builder) {
            super(builder);
        }
    }

    static class Arguments extends ArgumentBuilder {
        Arguments(StringBuilder builder) {
            super(builder, true);
        }
    }

    @Test
    public void writesFieldsArgumentsAndEscapedStrings() {
        StringBuilder text = new StringBuilder();
        Query query = new Query(text);
        query.appendField("products");
        Arguments arguments = new Arguments(text);
        arguments.addArgument("first");
        text.append(10);
        arguments.addArgument("query");
        QueryBuilder.appendQuoted(text, "tag:\"a\\b\"\n\u0001");
        text.append("){");
        Query fields = new Query(text);
        fields.appendField("id");
        fields.appendFragment("Product");
        new Query(text).appendField("title");
        text.append("}}");

        assertEquals("products(first:10,query:\"tag:\\\"a\\\\b\\\"\\n\\u0001\"){id,... on Product{title}}",
                text.toString());
        assertThrows(RuntimeException.class, () -> arguments.addArgument("first"));
    }
}
