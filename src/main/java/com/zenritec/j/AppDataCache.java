/*
 * Process-wide store for search results: channel, album and book lists that grow as pages are
 * appended, a page counter for each that starts at 1, and the current search key and ISBN. All
 * state is static, and the singleton constructor's only work is to create the three lists, so
 * getInstance must run once before any list method or the lists are still null. reset puts the
 * counters back to 1 and empties the lists but keeps the key and ISBN.
 */
package com.zenritec.j;

import com.zenritec.model.AlbumInfoModel;
import com.zenritec.model.ChannelInfoModel;
import com.zenritec.model.HimalayaISBNModel;

import java.util.ArrayList;
import java.util.List;

public class AppDataCache {
    private static List<ChannelInfoModel.ChannelModel> channels;
    private static List<AlbumInfoModel.AlbumModel> albums;
    private static List<HimalayaISBNModel.BookDataModel> books;
    private static int channelPage = 1;
    private static int albumPage = 1;
    private static int bookPage = 1;
    public static String searchKey;
    public static String isbn;
    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile AppDataCache instance = null;

    private AppDataCache() {
        channels = new ArrayList<>();
        albums = new ArrayList<>();
        books = new ArrayList<>();
    }

    public static AppDataCache getInstance() {
        if (instance == null) {
            synchronized (AppDataCache.class) {
                // Checked again inside the lock so two threads that both passed the first check
                // build only one instance.
                if (instance == null) {
                    instance = new AppDataCache();
                }
            }
        }
        return instance;
    }

    public static String getSearchKey() {
        return searchKey;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers show up in the cache.
     */
    public static List<ChannelInfoModel.ChannelModel> getChannels() {
        return channels;
    }

    /**
     * Appends without removing duplicates; a null argument makes addAll throw.
     */
    public static void addChannels(List<ChannelInfoModel.ChannelModel> channels) {
        AppDataCache.channels.addAll(channels);
    }

    public static void setSearchKey(String searchKey) {
        AppDataCache.searchKey = searchKey;
    }

    public static String getIsbn() {
        return isbn;
    }

    public static void setIsbn(String isbn) {
        AppDataCache.isbn = isbn;
    }

    public static List<AlbumInfoModel.AlbumModel> getAlbums() {
        return albums;
    }

    public static void addAlbums(List<AlbumInfoModel.AlbumModel> albums) {
        AppDataCache.albums.addAll(albums);
    }

    public static List<HimalayaISBNModel.BookDataModel> getBooks() {
        return books;
    }

    public static void addBooks(List<HimalayaISBNModel.BookDataModel> books) {
        AppDataCache.books.addAll(books);
    }

    public static int getChannelPage() {
        return channelPage;
    }

    public static void setChannelPage(int channelPage) {
        AppDataCache.channelPage = channelPage;
    }

    public static int getAlbumPage() {
        return albumPage;
    }

    public static void setAlbumPage(int albumPage) {
        AppDataCache.albumPage = albumPage;
    }

    public static int getBookPage() {
        return bookPage;
    }

    public static void setBookPage(int bookPage) {
        AppDataCache.bookPage = bookPage;
    }

    public static void reset() {
        channelPage = 1;
        albumPage = 1;
        bookPage = 1;

        channels.clear();
        albums.clear();
        books.clear();
    }
}
