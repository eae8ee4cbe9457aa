/*
 * Loads a custom-rendered ad. load builds a dependency component around a placeholder view and the
 * first response entry, collects five listeners from it, and returns an asynchronous pipeline that
 * runs a render task on the background executor and then waits for the component's result.
 * canHandle decides which responses qualify for this loader.
 */
package app.core;

import android.content.Context;
import android.view.View;

public final class RenderRequestFactory implements AdapterLoader<RenderedAd> {
    public final Context context;
    public final ComponentFactory injector;
    public final TaskScheduler scheduler;
    public final BackgroundExecutor converter;
    public final CustomRenderer sourceFactory;

    public RenderRequestFactory(Context context, ComponentFactory injector, TaskScheduler scheduler, BackgroundExecutor converter, CustomRenderer service) {
        this.context = context;
        this.injector = injector;
        this.scheduler = scheduler;
        this.converter = converter;
        this.sourceFactory = service;
    }

    @Override
    public final ListenableResult<RenderedAd> load(final AdRequestInfo request, final AdResponseInfo details) {
        // A bare View is created from the context only to seed the view module.
        View view = new View(context);
        ViewConfig config = ViewConfigs.DEFAULT;
        // Only the first entry is used; an empty entries list throws here.
        ResponseEntry entry = details.entries.get(0);
        AdViewModule viewModule = new AdViewModule(view, config, entry);
        AdComponent component = injector.create(new RequestModule(request, details, null), viewModule);
        // The cast assumes the injector returns AdComponentImpl, whose listener providers are read
        // directly.
        AdComponentImpl impl = (AdComponentImpl) component;
        AnalyticsListener analytics = impl.analyticsListenerProvider.get();
        DrmListener drm = impl.drmListenerProvider.get();
        ExposureListener exposure = impl.exposureListenerProvider.get();
        DisplayListener display = impl.displayListenerProvider.get();
        LoadListener load = impl.loadListenerProvider.get();
        CustomRenderListeners listeners = new CustomRenderListeners(analytics, drm, exposure, display, load);
        RenderMeta meta = details.meta;
        // details.meta is dereferenced here without a null check; canHandle's conditions exclude a
        // null meta and a null id.
        RenderCallback callback = new RenderCallback(listeners, meta.label, meta.id);
        // Stages run in order: the SYN marker, the render task on the converter executor, the ACK
        // marker, then completion once the component's result future completes.
        return scheduler.begin(TaskStage.CUSTOM_RENDER_SYN)
                .then(new RenderTask(this, callback), converter)
                .next(TaskStage.CUSTOM_RENDER_ACK)
                .awaiting(Utils.toFuture(component.getResult()))
                .build();
    }

    @Override
    public final boolean canHandle(AdRequestInfo request, AdResponseInfo details) {
        // All three must hold: a renderer is configured, meta exists and meta.id is set. For
        // example, a meta with a null id returns false.
        return sourceFactory != null && details.meta != null && (details.meta).id != null;
    }
}
