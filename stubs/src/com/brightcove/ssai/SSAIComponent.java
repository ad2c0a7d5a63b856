/*
 * Stand-in for the video player SDK's server-side ad insertion, which is not served. For a video
 * whose source names a VMAP, it loads the VMAP, places its ad breaks in the stream, sends
 * adDataReady with the timeline and gives the video to the view. As the playhead runs through a
 * break it sends adBreakStarted, startAd, adProgress and endAd for each ad, and adBreakCompleted;
 * a break is played once. An ad's companions (an iframe page each) come with its VAST. A seek made with ads disabled passes the breaks before it.
 */
package com.brightcove.ssai;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.brightcove.iab.vast.Ad;
import com.brightcove.iab.vast.BaseResource;
import com.brightcove.iab.vast.Companion;
import com.brightcove.iab.vast.CompanionAds;
import com.brightcove.iab.vast.Creative;
import com.brightcove.iab.vast.InLine;
import com.brightcove.iab.vast.Linear;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.SourceCollection;
import com.brightcove.player.model.Video;
import com.brightcove.player.view.BrightcoveVideoView;
import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.timeline.Timeline;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

public class SSAIComponent {
    private final BrightcoveVideoView view;
    private final EventEmitter emitter;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Integer> listenerIds = new HashMap<>();
    private final Set<AdPod> played = new HashSet<>();
    private Timeline timeline = new Timeline(new ArrayList<>());
    private AdPod currentPod;
    private int currentAd = -1;

    public SSAIComponent(Context context, BrightcoveVideoView view) {
        this.view = view;
        this.emitter = view.getEventEmitter();
        view.setSsai(this);
        listen("progress", this::onProgress);
        listen("didSeekTo", this::onSeek);
    }

    private void listen(String type, EventListener listener) {
        listenerIds.put(type, emitter.on(type, listener));
    }

    /** Throws when the video names no VMAP; the caller then plays it without ads. */
    public void processVideo(Video video) {
        String vmap = null;
        String base = null;
        for (SourceCollection collection : video.getSourceCollections().values()) {
            for (Source source : collection.getSources()) {
                if (source.getStringProperty("vmap") != null && !source.getStringProperty("vmap").isEmpty()) {
                    vmap = source.getStringProperty("vmap");
                    base = source.getUrl();
                }
            }
        }
        if (vmap == null) {
            throw new IllegalArgumentException("No VMAP for " + video);
        }
        // A VMAP address without a scheme takes the scheme of the video's source.
        String vmapUrl = vmap.startsWith("//") && base != null ? Uri.parse(base).getScheme() + ":" + vmap : vmap;
        new Thread(() -> {
            List<AdPod> pods = new ArrayList<>();
            try (InputStream in = new URL(vmapUrl).openStream()) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                pods = parse(factory.newDocumentBuilder().parse(in));
            } catch (Exception e) {
                System.out.println("[ssai] VMAP not loaded: " + e);
            }
            List<AdPod> loaded = pods;
            main.post(() -> {
                timeline = new Timeline(loaded);
                played.clear();
                Map<String, Object> properties = new HashMap<>();
                properties.put("vmapTimeline", timeline);
                emitter.emit("adDataReady", properties);
                view.add(video);
            });
        }, "ssai").start();
    }

    /** Reads the breaks of a VMAP whose ad sources hold their VAST inline. */
    private static List<AdPod> parse(Document document) {
        List<AdPod> pods = new ArrayList<>();
        NodeList breaks = document.getElementsByTagNameNS("*", "AdBreak");
        long adsBefore = 0;
        for (int i = 0; i < breaks.getLength(); i++) {
            Element adBreak = (Element) breaks.item(i);
            long offset = time(adBreak.getAttribute("timeOffset"));
            List<Ad> ads = new ArrayList<>();
            NodeList adElements = adBreak.getElementsByTagName("Ad");
            for (int j = 0; j < adElements.getLength(); j++) {
                Element ad = (Element) adElements.item(j);
                List<Creative> creatives = new ArrayList<>();
                NodeList creativeElements = ad.getElementsByTagName("Creative");
                for (int k = 0; k < creativeElements.getLength(); k++) {
                    Element creative = (Element) creativeElements.item(k);
                    List<Companion> companions = new ArrayList<>();
                    NodeList companionElements = creative.getElementsByTagName("Companion");
                    for (int c = 0; c < companionElements.getLength(); c++) {
                        Element companion = (Element) companionElements.item(c);
                        companions.add(new Companion(companion.getAttribute("apiFramework"),
                                new BaseResource(text(companion, "IFrameResource"))));
                    }
                    creatives.add(new Creative(creative.getAttribute("id"),
                            companions.isEmpty() ? new Linear(text(creative, "Duration")) : null,
                            companions.isEmpty() ? null : new CompanionAds(companions)));
                }
                ads.add(new Ad(ad.getAttribute("id"),
                        new InLine(text(ad, "AdSystem"), text(ad, "AdTitle"), creatives)));
            }
            AdPod pod = new AdPod(offset, offset + adsBefore, ads);
            adsBefore += pod.getDuration();
            pods.add(pod);
        }
        return pods;
    }

    private static String text(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
    }

    /** "hours:minutes:seconds" or "start", in milliseconds. */
    private static long time(String offset) {
        if (offset.equals("start")) {
            return 0;
        }
        String[] parts = offset.split(":");
        return Math.round((Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60
                + Double.parseDouble(parts[2])) * 1000);
    }

    public long totalAdDurationMs() {
        long total = 0;
        for (AdPod pod : timeline.getAdPods()) {
            total += pod.getDuration();
        }
        return total;
    }

    /** Where a position in the content is in the stream. */
    public long toAbsolute(long contentPositionMs) {
        long position = contentPositionMs;
        for (AdPod pod : timeline.getAdPods()) {
            if (pod.getRelativeStartPosition() < contentPositionMs) {
                position += pod.getDuration();
            }
        }
        return position;
    }

    private void onSeek(Event event) {
        if (!view.getPlaybackController().isAdsDisabled()) {
            return;
        }
        int position = event.getIntegerProperty("seekPosition");
        for (AdPod pod : timeline.getAdPods()) {
            if (pod.getAbsoluteStartPosition() <= position) {
                played.add(pod);
            }
        }
    }

    private void onProgress(Event event) {
        int playhead = event.getIntegerProperty("playheadPosition");
        if (currentPod == null) {
            for (AdPod pod : timeline.getAdPods()) {
                if (!played.contains(pod) && playhead >= pod.getAbsoluteStartPosition()
                        && playhead < pod.getAbsoluteEndPosition()) {
                    currentPod = pod;
                    currentAd = -1;
                    Map<String, Object> properties = new HashMap<>();
                    properties.put("adPod", pod);
                    properties.put("stitchedPosition", (int) pod.getAbsoluteStartPosition());
                    emitter.emit("adBreakStarted", properties);
                    break;
                }
            }
        }
        if (currentPod == null) {
            return;
        }
        long adStart = currentPod.getAbsoluteStartPosition();
        int adAtPlayhead = -1;
        List<Ad> ads = currentPod.getAdBreakList();
        for (int i = 0; i < ads.size(); i++) {
            if (playhead >= adStart && playhead < adStart + ads.get(i).durationMs()) {
                adAtPlayhead = i;
            }
            adStart += ads.get(i).durationMs();
        }
        if (adAtPlayhead >= 0 && adAtPlayhead == currentAd) {
            Map<String, Object> properties = new HashMap<>();
            properties.put("playheadPosition", playhead);
            emitter.emit("adProgress", properties);
        }
        if (adAtPlayhead != currentAd) {
            if (currentAd >= 0) {
                emitter.emit("endAd", adProperties(ads.get(currentAd)));
            }
            currentAd = adAtPlayhead;
            if (currentAd >= 0) {
                emitter.emit("startAd", adProperties(ads.get(currentAd)));
            }
        }
        if (playhead >= currentPod.getAbsoluteEndPosition() || adAtPlayhead < 0) {
            played.add(currentPod);
            currentPod = null;
            currentAd = -1;
            emitter.emit("adBreakCompleted");
        }
    }

    private static Map<String, Object> adProperties(Ad ad) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("vastAd", ad);
        return properties;
    }

    public void removeListeners() {
        for (Map.Entry<String, Integer> entry : listenerIds.entrySet()) {
            emitter.off(entry.getKey(), entry.getValue());
        }
        listenerIds.clear();
    }

    /** The stand-in shows no companion ads. */
    public void clearCompanionContainers() {
    }
}
