/*
 * Serializable detail body of a content item, built from JSON by Gson: text fields, linked
 * program, news and radio, images, and lists of podcasts, content types, tags, episodes and
 * categories. List fields start as empty ArrayLists, so a key missing from the JSON leaves an
 * empty list rather than null. Fields without annotations match JSON keys by their exact names,
 * snake_case included.
 */
package com.calretec.bn.models;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DataDetail implements Serializable {
	private String title;
	/**
	 * news is parsed into the same Program type as program.
	 */
	private Program news;
	private String description;
	private Radio radio;
	/**
	 * The podcast key may hold either an array or a single object; PodcastDeserializer turns both
	 * into a list.
	 */
	@JsonAdapter(DataDetail.PodcastDeserializer.class)
	private List<Podcast> podcast = new ArrayList<>();
	private String asset_path;
	private List<ContentType> content_type = new ArrayList<>();
	private String episode_number;
	private List<Object> tags = new ArrayList<>();
	private String duration;
	private Images images;
	/**
	 * Hyphenated keys are not valid Java names, so SerializedName maps them onto the underscore
	 * fields.
	 */
	@SerializedName("podcast-episode")
	private List<PodcastEpisode> podcast_episode = new ArrayList<>();
	@SerializedName("program-episode")
	private List<ProgramEpisode> program_episode = new ArrayList<>();
	@SerializedName("news-episode")
	private List<NewsEpisode> news_episode = new ArrayList<>();
	private Program program;

	private List<Category> category = new ArrayList<>();


	public String getTitle() {
		return title;
	}

	public Program getProgram() {
		return program;
	}

	public Program getNews() {
		return news;
	}

	public String getDescription() {
		return description;
	}

	public Radio getRadio() {
		return radio;
	}

	public List<Podcast> getPodcast() {
		return podcast;
	}

	public String getAsset_path() {
		return asset_path;
	}

	public List<ContentType> getContentType() {
		return content_type;
	}

	public String getEpisode_number() {
		return episode_number;
	}

	public List<Object> getTags() {
		return tags;
	}

	public String getDuration() {
		return duration;
	}

	public Images getImages() {
		return images;
	}

	public List<PodcastEpisode> getPodcast_episode() {
		return podcast_episode;
	}

	public List<ProgramEpisode> getProgram_episode() {
		return program_episode;
	}

	public List<NewsEpisode> getNews_episode() {
		return news_episode;
	}

	public List<Category> getCategory() {
		return category;
	}

	/**
	 * Parses with a new default Gson instead of the context, so adapters registered on the outer
	 * Gson do not apply to Podcast contents.
	 */
	public static class PodcastDeserializer implements JsonDeserializer<List<Podcast>> {
		@Override
		public List<Podcast> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
			List<Podcast> podcasts;
			JsonElement element = json;
			try {
				if (element != null) {
					Gson gson = new Gson();
					// an array maps directly to a list
					if (element.isJsonArray()) {
						podcasts = gson.fromJson(element.getAsJsonArray(), new TypeToken<List<Podcast>>() {
						}.getType());
					} else {
						//its an Object, so wrap in array
						Podcast p = gson.fromJson(element.getAsJsonObject(), Podcast.class);
						podcasts = new ArrayList<>();
						podcasts.add(p);
					}
				} else {
					// missing value, so we use an empty list
					podcasts = new ArrayList<>();
				}
			} catch (Exception ignored) {
				// unexpected shape, so we use an empty list
				podcasts = new ArrayList<>();
			}
			return podcasts;
		}
	}
}
