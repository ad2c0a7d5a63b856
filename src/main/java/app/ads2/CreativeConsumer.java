/*
 * Walks one VAST creative. It records the linear ad's duration in the shared reference, then
 * passes every companion to a CompanionConsumer that reads that duration.
 */
package app.ads2;

import com.brightcove.iab.vast.CompanionAds;
import com.brightcove.iab.vast.Creative;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

public final class CreativeConsumer implements Consumer {
    public final AdPlayerSession session;
    public final AtomicReference reference;

    public CreativeConsumer(AdPlayerSession session, AtomicReference reference) {
        this.session = session;
        this.reference = reference;
    }

    @Override
    public final void accept(Object p0) {
        Creative creative = (Creative) p0;

        // The duration must be stored before the companions are visited, because each
        // CompanionConsumer reads the reference when it builds its AdGroup.
        if (creative.getLinear() != null) {
            reference.set(creative.getLinear().getDuration());
        }

        CompanionAds companions = creative.getCompanionAds();
        if (companions != null && companions.getCompanionList() != null) {
            companions.getCompanionList().forEach(new CompanionConsumer(session, reference));
        }
    }
}
