#!/usr/bin/env python3
"""Stand-in for the admin panel's JSON API (the paths of api/ApiInter.java), not the real server.

Serves a small catalogue (catalogue.json next to this file) and computes every answer from it at each
request. Ratings, view counts, tokens, reports and feedback are kept in memory while it runs.
Media and poster urls point at this host (they serve nothing); image fields are plain file names,
as the app puts its own image path in front of them.

    python3 stubs/panel/panel.py --port 8080      # prints the base URL for -Dpanel.url
"""
import argparse
import json
import os
import random
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import unquote, urlsplit

API = "/owner/streamIt/public/api/v1"
HERE = os.path.dirname(os.path.abspath(__file__))

# Item fields the catalogue leaves out: no token, no user agent, ads shown, nothing to buy.
ITEM_DEFAULTS = {"token": "", "token_type": "0", "token_name": "none", "user_agent": "", "agent_type": "0",
                 "agent_name": "none", "watch_ads": "1", "banner_image": "", "subscription": "free",
                 "prdct_price": "", "prdct_key": "", "ratings": 0.0, "series_id": 0, "season_id": 0}


class Panel:
    def __init__(self, path, ad_type=None):
        with open(path, encoding="utf-8") as f:
            self.cat = json.load(f)
        if ad_type is not None:
            self.cat["ads"]["ad_type"] = ad_type
        self.lock = threading.Lock()
        self.ratings = {}  # item id -> stars given while running
        self.tokens, self.reports, self.feedback = [], [], []

    # ---- lookups -------------------------------------------------------------------------
    def raw_items(self, kind=None):
        kinds = [kind] if kind else ["channel", "video"]
        return [(k, raw) for k in kinds for raw in self.cat[k + "s"]]

    def episodes(self):
        for series in self.cat["series"]:
            for season in series["seasons"]:
                for ep in season["episodes"]:
                    yield series, season, ep

    @staticmethod
    def name_of(rows, row_id, key):
        return next((r[key] for r in rows if r["id"] == row_id), None)

    # ---- answer shapes -------------------------------------------------------------------
    def item(self, kind, raw, base):
        d = dict(ITEM_DEFAULTS)
        d.update(raw)
        d.pop("mirrors", None)
        d["content_type"] = kind
        d["url"] = base + raw["url"]
        d["url_type"] = raw["url"].rsplit(".", 1)[-1]
        d.setdefault("updated_at", d["created_at"])
        d["tv_cat_name"] = self.name_of(self.cat["tv_categories"], d["cat_id"], "tv_cat_name") if kind == "channel" else None
        d["video_cat_name"] = self.name_of(self.cat["video_categories"], d["cat_id"], "video_cat_name") if kind == "video" else None
        d["country_name"] = self.name_of(self.cat["countries"], d["cntry_id"], "country_name")
        d["type_name"] = self.cat["content_types"][kind]
        if self.ratings.get(d["id"]):
            d["ratings"] = round(sum(self.ratings[d["id"]]) / len(self.ratings[d["id"]]), 2)
        return d

    def items(self, base, kind=None, pick=lambda raw: True):
        return [self.item(k, raw, base) for k, raw in self.raw_items(kind) if pick(raw)]

    def episode(self, series, season, ep, base):
        d = {"catId": series["cat_id"], "cntryId": series["cntry_id"], "token": "", "tokenType": "0", "userAgent": "",
             "agentType": "0", "watchAds": "1", "description": "%s, %s" % (series["seriesName"], season["seasonName"]),
             "typeName": self.cat["content_types"]["episode"], "contentType": "episode", "subscription": "free",
             "bannerImage": "", "prdctPrice": "", "prdctKey": "", "seasonId": season["id"]}
        d.update(ep)
        d["url"] = base + ep["url"]
        d["urlType"] = ep["url"].rsplit(".", 1)[-1]
        d.setdefault("updatedAt", d["createdAt"])
        return d

    @staticmethod
    def series_head(series, base):
        d = {k: series[k] for k in ("id", "seriesName", "description", "posterImage")}
        d["posterUrl"] = base + series["posterUrl"]
        return d

    def home(self, base):
        items = self.items(base)
        by_views = sorted(items, key=lambda d: d["view_count"], reverse=True)
        return {"slider": self.cat["sliders"], "trending": by_views, "mostViewed": by_views,
                "premiumItems": [d for d in items if d["subscription"] in ("paid", "rent")],
                "randomItems": random.sample(items, len(items)),
                "recentAdded": sorted(items, key=lambda d: d["created_at"], reverse=True),
                "channels": self.items(base, "channel"), "videos": self.items(base, "video"),
                "channelCategory": self.cat["tv_categories"], "videoCategory": self.cat["video_categories"],
                "series": [self.series_head(s, base) for s in self.cat["series"]], "country": self.cat["countries"]}

    # ---- GET -----------------------------------------------------------------------------
    def get(self, seg, base):
        n = len(seg)
        plain = {("advertisement",): lambda: {"data": [self.cat["ads"]]},
                 ("settings",): lambda: {"data": self.cat["settings"]},
                 ("tvcategory",): lambda: {"data": self.cat["tv_categories"]},
                 ("vdoCategory",): lambda: {"data": self.cat["video_categories"]},
                 ("country",): lambda: {"data": self.cat["countries"]},
                 ("slider",): lambda: {"data": self.cat["sliders"]},
                 ("home",): lambda: self.home(base),
                 ("series",): lambda: {"data": [self.series_head(s, base) for s in self.cat["series"]]},
                 ("channel",): lambda: {"data": self.items(base, "channel")},
                 ("video",): lambda: {"data": self.items(base, "video")},
                 ("item",): lambda: {"data": self.items(base)}}
        if tuple(seg) in plain:
            return plain[tuple(seg)]()
        if n == 2 and seg[0] == "item" and seg[1].startswith("search="):
            key = seg[1][len("search="):].strip().lower()
            return {"data": self.items(base, pick=lambda raw: key in raw["name"].lower())}
        if n != 3:
            return None
        try:
            wanted = int(seg[2])
        except ValueError:
            return {"data": []}
        kind, what = seg[0], seg[1]
        if kind in ("channel", "video") and what in ("catbyid", "cntrybyid", "channel-show", "video-show"):
            if what.endswith("-show") and what != kind + "-show":
                return None
            field = {"catbyid": "cat_id", "cntrybyid": "cntry_id"}.get(what, "id")
            return {"data": self.items(base, kind, lambda raw: raw[field] == wanted)}
        if seg[:2] == ["item", "urlsByItem"]:
            found = [(k, raw) for k, raw in self.raw_items() if raw["id"] == wanted]
            urls = []
            for k, raw in found:
                for i, url in enumerate([raw["url"]] + raw.get("mirrors", [])):
                    d = self.item(k, dict(raw, url=url), base)
                    d["name"] = raw["name"] if i == 0 else "%s (%d)" % (raw["name"], i + 1)
                    urls.append(d)
            return {"data": urls}
        if seg[:2] == ["season", "series"]:
            series = next((s for s in self.cat["series"] if s["id"] == wanted), None)
            if series is None:
                return {"data": []}
            head = dict(self.series_head(series, base), actors=series["actors"])
            return {"data": [{"id": season["id"], "seasonName": season["seasonName"],
                              "episodes": [self.episode(series, season, ep, base) for ep in season["episodes"]]}
                             for season in series["seasons"]], "series": head}
        if seg[:2] == ["episode", "season"]:
            return {"data": [self.episode(s, se, ep, base) for s, se, ep in self.episodes() if se["id"] == wanted]}
        return None

    # ---- POST ----------------------------------------------------------------------------
    def find(self, item_id):
        for _, raw in self.raw_items():
            if raw["id"] == item_id:
                return raw, "view_count"
        for _, _, ep in self.episodes():
            if ep["id"] == item_id:
                return ep, "viewCount"
        return None, None

    def post(self, seg, body):
        """Answers (status, json) or None for an unknown path."""
        if seg == ["store-token"]:
            self.tokens.append(body.get("token"))
            return 200, {"token": body.get("token")}
        if seg == ["report", "store"]:
            report = {"item_id": body.get("item_id"), "message": body.get("message")}
            self.reports.append(report)
            return 200, report
        if seg == ["feedback"]:
            fb = {"email": body.get("email"), "message": body.get("message")}
            self.feedback.append(fb)
            return 200, fb
        if seg == ["addRating"]:
            try:
                item_id, stars = int(body.get("item_id")), float(body.get("ratings"))
            except (TypeError, ValueError):
                return 400, {"message": "item_id and ratings are needed", "ratings": 0}
            if self.find(item_id)[0] is None:
                return 404, {"message": "No such item", "ratings": 0}
            self.ratings.setdefault(item_id, []).append(stars)
            given = self.ratings[item_id]
            return 200, {"message": "Thanks for rating", "ratings": round(sum(given) / len(given), 2)}
        if len(seg) == 3 and seg[2] == "viewcount":
            raw, key = self.find(int(seg[1])) if seg[1].isdigit() else (None, None)
            if raw is None:
                return 404, {"message": "No such item"}
            raw[key] += 1
            return 200, {"message": "View count updated", "view_count": raw[key]}
        return None


class Handler(BaseHTTPRequestHandler):
    panel = None

    def route(self):
        path = urlsplit(self.path).path
        if not path.startswith(API + "/"):
            return None
        return [unquote(s) for s in path[len(API) + 1:].strip("/").split("/")]

    def answer(self, status, obj):
        data = json.dumps(obj).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        seg = self.route()
        base = "http://%s/" % (self.headers.get("Host") or "%s:%d" % self.server.server_address[:2])
        with self.panel.lock:
            obj = self.panel.get(seg, base) if seg is not None else None
        if obj is None:
            return self.answer(404, {"message": "Not found"})
        self.answer(200, obj)

    def do_POST(self):
        seg = self.route()
        length = int(self.headers.get("Content-Length") or 0)
        try:
            body = json.loads(self.rfile.read(length) or b"{}")
        except ValueError:
            return self.answer(400, {"message": "Body is not JSON"})
        if not isinstance(body, dict):
            body = {}
        with self.panel.lock:
            res = self.panel.post(seg, body) if seg is not None else None
        if res is None:
            return self.answer(404, {"message": "Not found"})
        self.answer(*res)


def main():
    ap = argparse.ArgumentParser(description="Stand-in for the admin panel's JSON API.")
    ap.add_argument("--host", default="127.0.0.1")
    ap.add_argument("--port", type=int, default=8080)
    ap.add_argument("--data", default=os.path.join(HERE, "catalogue.json"))
    ap.add_argument("--ad-type", help="overrides the catalogue's ad_type (e.g. admob, multipleAds, 0, 1, 3)")
    args = ap.parse_args()
    Handler.panel = Panel(args.data, args.ad_type)
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    print("http://%s:%d" % server.server_address[:2], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    server.server_close()


if __name__ == "__main__":
    main()
