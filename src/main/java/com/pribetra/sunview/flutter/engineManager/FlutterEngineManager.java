/*
 * Creates, caches and destroys Flutter engines through the library's process-wide
 * FlutterEngineCache, keyed by string ids. putFlutterEngine starts an engine at a route and stores
 * it, and getFlutterEngine reads it back. The remove methods destroy engines and drop their cache
 * entries. The ids added here are tracked in engineIds so they can all be destroyed together.
 */
package com.pribetra.sunview.flutter.engineManager;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngineManager {

    private static FlutterEngineManager flutterEngineCacheManager;

    /**
     * Ids added by putFlutterEngine and not yet removed; removeAllFlutterEngine destroys only the
     * engines listed here.
     */
    private final Set<String> engineIds = new HashSet<>();

    private FlutterEngineManager(){

    }
    public static FlutterEngineManager getInstant(){
        if(flutterEngineCacheManager == null){
            synchronized (FlutterEngineManager.class){
                if(flutterEngineCacheManager == null){
                    flutterEngineCacheManager = new FlutterEngineManager();
                }
            }
        }
        return flutterEngineCacheManager;
    }

    //获取engine
    public FlutterEngine getFlutterEngine(String engineId){
        //引擎仓库，通过唯一id，获取缓存中的engine
        FlutterEngineCache instance = FlutterEngineCache.getInstance();
        // Returns null when nothing is cached under the id.
        return instance.get(engineId);
    }

    //添加engine
    public int putFlutterEngine(String initialRoute, String engineId, Context context){
        FlutterEngineCache instance = FlutterEngineCache.getInstance();
        // Returns 1 when a new engine was created and 0 when one already existed. An existing
        // engine keeps its first initial route, even if a different route is passed.
        if(instance.get(engineId) == null){
            FlutterEngine flutterEngine = new FlutterEngine(context);//初始化引擎
            //路由
            flutterEngine.getNavigationChannel().setInitialRoute(initialRoute);
            //必须 start 引擎
            flutterEngine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
            //缓存引擎，key engineId
            instance.put(engineId, flutterEngine);
            engineIds.add(engineId);
            return 1;
        }
        return 0;
    }

    //删除单个engine
    public void removeFlutterEngine(String engineId){
        FlutterEngineCache instance = FlutterEngineCache.getInstance();
        FlutterEngine cachedEngine = instance.get(engineId);
        // Unknown ids are ignored.
        if(cachedEngine != null){
            // Drops the cache entry and destroys the engine.
            instance.remove(engineId);
            engineIds.remove(engineId);
            cachedEngine.destroy();
        }
    }

    //删除所有engine
    public void removeAllFlutterEngine(){
        FlutterEngineCache instance = FlutterEngineCache.getInstance();
        for (String id : engineIds) {
            FlutterEngine engine = instance.get(id);
            if (engine != null) {
                engine.destroy();
            }
        }
        engineIds.clear();
        // Clearing drops every cache entry, including entries stored by other code under ids not
        // in engineIds; those engines leave the cache without being destroyed here.
        instance.clear();
    }
}
