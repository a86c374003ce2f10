package com.simplemobiletools.gallery.prp.interfaces;

import com.simplemobiletools.gallery.prp.models.Medium;

import java.util.List;

/**
 * Data access for the `media` table.
 */
public interface MediumDao {
    void insert(Medium medium);

    void insertAll(List<Medium> media);

    void deleteMedia(Medium... media);

    void deleteMediumPath(String path);

    void updateMedium(String path, String newParentPath, String newFilename, String newPath);

    void updateDeleted(String path, long ts, String oldPath);

    void updateFavoriteDateTaken(String path, long taken);

    void updateFavorite(String path, boolean isFavorite);

    void clearFavorites();

    void clearRecycleBin();

    List<Medium> getMediaFromPath(String path);

    List<Medium> getFavorites();

    long getFavoritesCount();

    List<Medium> getDeletedMedia();

    List<Medium> getOldRecycleBinItems(long timestamp);

    long getDeletedMediaCount();
}
