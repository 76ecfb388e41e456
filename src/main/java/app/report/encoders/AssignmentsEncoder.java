/*
 * Encodes an assignments report as a single field. The list is taken from the report
 * implementation and added to the encoder context under the assignments key.
 */
package app.report.encoders;

import java.io.IOException;
import java.util.List;

import encoding.EncoderContext;
import encoding.FieldKey;
import encoding.ValueEncoder;

public final class AssignmentsEncoder implements ValueEncoder {

    public static final AssignmentsEncoder INSTANCE = new AssignmentsEncoder();

    public static final FieldKey ASSIGNMENTS_KEY = FieldKey.of("assignments");

    @Override
    public final void encode(final Object value, final Object encoder) throws IOException {
        final AssignmentsReport report = (AssignmentsReport) value;
        final EncoderContext appEncoder = (EncoderContext) encoder;
        // Reaches through AssignmentsReportImpl, so any other AssignmentsReport type fails here
        // with ClassCastException.
        final List assignments = ((AssignmentsReportImpl) report).assignments;
        appEncoder.add(ASSIGNMENTS_KEY, assignments);
    }
}
