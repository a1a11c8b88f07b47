package com.pribenix.streamit.model;

/**
 * One page of the home slider, built from a panel slider entry. A "video" slide keeps its item in
 * video_id, any other in channel_id; streamItId always holds the item id.
 */
public class SliderHome {

    private int id;
    private String created_at;
    private String image;
    private String name;
    private String fullImageUrl;
    public String slider_type;
    public int video_id;
    public int channel_id;
    public int streamItId;

    public void setId(int id) {
        this.id = id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlider_type() {
        return slider_type;
    }

    public void setSlider_type(String slider_type) {
        this.slider_type = slider_type;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public void setStreamItId(int streamItId) {
        this.streamItId = streamItId;
    }

    public String getFullImageUrl() {
        return fullImageUrl;
    }

    public void setFullImageUrl(String fullImageUrl) {
        this.fullImageUrl = fullImageUrl;
    }
}
