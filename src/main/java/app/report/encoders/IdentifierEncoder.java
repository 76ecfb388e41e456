/*
 * Encodes identifier data as one string field. The value is read from the implementation class and
 * written to the encoder context under the identifier key.
 */
package app.report.encoders;

import java.io.IOException;

import encoding.EncoderContext;
import encoding.FieldKey;
import encoding.ValueEncoder;

public final class IdentifierEncoder implements ValueEncoder {
    public static final IdentifierEncoder INSTANCE = new IdentifierEncoder();
    public static final FieldKey IDENTIFIER_KEY = FieldKey.of("identifier");

    @Override
    public final void encode(final Object value, final Object encoder) throws IOException {
        IdentifierData identifierData = (IdentifierData) value;
        EncoderContext context = (EncoderContext) encoder;
        // Only IdentifierDataImpl is accepted, so other IdentifierData implementations throw
        // ClassCastException.
        String identifier = ((IdentifierDataImpl) identifierData).identifier;
        context.add(IDENTIFIER_KEY, identifier);
    }
}
